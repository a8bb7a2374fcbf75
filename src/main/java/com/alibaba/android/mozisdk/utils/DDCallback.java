package com.alibaba.android.mozisdk.utils;

import unnamed.ErrorInfo;

public interface DDCallback<T> {
    void onSuccess(T result);

    void onFail(ErrorInfo info);
}
