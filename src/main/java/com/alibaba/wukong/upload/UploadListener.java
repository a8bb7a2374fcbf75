/*
 * Callbacks of one upload: progress with total and speed, then either an error code and message or
 * the stored key.
 */
package com.alibaba.wukong.upload;

/**
 * Progress and outcome of an upload; success gives the stored object's key.
 */
public interface UploadListener {
    void onException(int code, String message);

    void onProgress(long progress, long total, int speedBps);

    void onSuccess(Object objectKey);
}
