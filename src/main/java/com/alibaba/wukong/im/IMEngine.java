/*
 * Keeps one IMClient and hands it out as whichever service interface is asked for, so all services
 * share its caches and listeners.
 */
package com.alibaba.wukong.im;

import android.content.Context;

/**
 * Entry of the IM client: the app launches it once at start, then gets its services here.
 */
public final class IMEngine {
    /**
     * The field is volatile, so a client set by launch is seen by callers on other threads.
     */
    private static volatile IMClient client;

    private IMEngine() {
    }

    /** Starts a fresh client; it connects to the server for the signed-in user on first use. */
    public static void launch(Context context) {
        // Launching again replaces the client, which drops its caches and listeners.
        client = new IMClient();
    }

    public static <T> T getIMService(Class<T> service) {
        // Any type that IMClient does not implement fails in the same way as an engine that was
        // never launched.
        if (client == null || !service.isInstance(client)) {
            throw new IllegalStateException("IMEngine not launched or no such service: " + service);
        }
        return service.cast(client);
    }

    static IMClient client() {
        return getIMService(IMClient.class);
    }
}
