/*
 * Three callbacks: final data, a failure with code and reason, and partial data with a progress
 * value.
 */
package com.alibaba.android.dingtalkbase.rpc;

/**
 * Result listener of the app's RPC calls.
 */
public interface ApiEventListener<T> {
    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
