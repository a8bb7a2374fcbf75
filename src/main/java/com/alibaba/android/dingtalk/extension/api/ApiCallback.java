/*
 * Callback with one method for a result and one for a failure given as a code and a reason.
 */
package com.alibaba.android.dingtalk.extension.api;

/** Result of an extension call. */
public interface ApiCallback {
    void onSuccess(Object data);

    void onException(String code, String reason);
}
