/*
 * Services take this with a super-bounded wildcard, so a callback typed for a supertype can
 * receive a more specific result.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

/**
 * Answer of one circle server call: a result or an error code and reason.
 */
public interface IdlCallback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);
}
