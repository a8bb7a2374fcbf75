/*
 * Three-way result contract for asynchronous SDK calls: a value, an error code with a reason, or
 * progress.
 */
package com.alibaba.wukong;

/**
 * Result callback of the IM SDK's asynchronous calls.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
