/*
 * Delivers results to callbacks that may be null, and forwards main-thread posting to the doraemon
 * helper.
 */
package com.alibaba.wukong;

/**
 * Null-safe callback delivery and main-thread posting for the IM SDK.
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        com.alibaba.doraemon.utils.CallbackUtils.runOnUiThread(runnable);
    }

    /**
     * The raw Callback type accepts any result object; the result's type is not checked here.
     */
    @SuppressWarnings("unchecked")
    public static void onSuccess(Callback callback, Object result) {
        // A null callback drops the result silently.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onException(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
