/*
 * Reports an asynchronous call's outcome as either a typed result or an ErrorInfo failure.
 */
package com.alibaba.android.mozisdk.utils;

import unnamed.ErrorInfo;

/**
 * Result callback of the SDK's asynchronous calls.
 */
public interface DDCallback<T> {
    void onSuccess(T result);

    void onFail(ErrorInfo errorInfo);
}
