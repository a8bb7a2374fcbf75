/*
 * Receives a download task's lifecycle events, each tagged with the task id. Failures also carry
 * an error code and a message.
 */
package com.alibaba.ariver.resource.api;

/**
 * Progress of one package download, by task id.
 */
public interface PackageDownloadCallback {
    void onCancel(String taskId);

    void onFinish(String taskId);

    void onPrepare(String taskId);

    void onProgress(String taskId, int progress);

    void onFailed(String taskId, int error, String message);
}
