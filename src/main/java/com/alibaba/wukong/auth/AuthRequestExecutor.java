/*
 * Runs a credentialed request on a new background thread for each call and posts its outcome to
 * the main thread.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Runs a request for the current user off the main thread and hands its result, or its failure,
 * to the callback on the main thread.
 */
public final class AuthRequestExecutor {

    /** A request made with the user's credentials. */
    public interface Request<T> {
        T execute(AuthService auth) throws Exception;
    }

    private AuthRequestExecutor() {
    }

    public static <T> void execute(Request<T> request, Callback<T> callback) {
        new Thread(() -> {
            try {
                T result = request.execute(AuthService.getInstance());
                // The background thread is never the main thread, so delivery is always posted,
                // never run inline.
                CallbackUtils.runOnUiThread(() -> CallbackUtils.onSuccess(callback, result));
            } catch (Exception e) {
                // Every Exception maps to code "500", and a null message becomes the text "null";
                // Errors are not caught and reach no callback.
                CallbackUtils.runOnUiThread(() -> CallbackUtils.onException(callback, "500", String.valueOf(e.getMessage())));
            }
        }, "AuthRequestExecutor").start();
    }
}
