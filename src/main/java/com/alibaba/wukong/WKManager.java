/*
 * Holds process-wide IM client state: a user-agent string, and the listeners the sync engine
 * notifies when a push batch arrives and when it has been processed.
 */
package com.alibaba.wukong;

import android.content.Context;
import android.os.Build;

import com.alibaba.wukong.sync.SyncPushObject;
import com.alibaba.wukong.sync.WKSyncStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide facts of the IM client.
 */
public final class WKManager {
    public static final String VERSION = "1.0";
    /**
     * Copy-on-write lets listeners register while a dispatch loop runs; each loop sees the list as
     * it was when the loop began.
     */
    private static final List<WKSyncStatusListener> SYNC_LISTENERS = new CopyOnWriteArrayList<>();

    private WKManager() {
    }

    /** "WK/<version> (Android <release>; <package>)" */
    public static String getUserAgent(Context context) {
        // A null context leaves the package part empty, giving "WK/1.0 (Android <release>; )".
        return "WK/" + VERSION + " (Android " + Build.VERSION.RELEASE + "; "
                + (context == null ? "" : context.getPackageName()) + ")";
    }

    public static void registerListener(WKSyncStatusListener listener) {
        // Removing first makes registration idempotent: registering the same listener twice leaves
        // one entry, moved to the end.
        SYNC_LISTENERS.remove(listener);
        SYNC_LISTENERS.add(listener);
    }

    /** The sync engine received a batch. */
    public static void onSyncReceive(SyncPushObject push) {
        for (WKSyncStatusListener l : SYNC_LISTENERS) {
            l.onSyncReceive(push);
        }
    }

    /** The sync engine handed a batch to its handlers. */
    public static void onSyncProcessed(SyncPushObject push) {
        for (WKSyncStatusListener l : SYNC_LISTENERS) {
            l.onSyncProcessed(push);
        }
    }
}
