/*
 * Lazily creates one process-wide instance that points at a mozi_log folder under the app's files
 * directory. The folder is made on the first successful init.
 */
package com.alibaba.android.mozisdk.mozi.client.log;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;

/**
 * The engine's log directory, prepared once per process.
 */
public final class LogSystem {

    private static volatile LogSystem instance;

    private final File dir;
    private boolean initialised;

    private LogSystem(Context context) {
        dir = new File(context.getFilesDir(), "mozi_log");
    }

    public static LogSystem getInstance(Context context) {
        if (instance == null) {
            synchronized (LogSystem.class) {
                if (instance == null) {
                    // The folder comes from the first caller's context, or its application context
                    // when that is non-null. Contexts passed by later callers are ignored.
                    instance = new LogSystem(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (initialised) {
            return;
        }
        // initialised stays false when the folder cannot be made, so a later init tries again.
        initialised = dir.isDirectory() || dir.mkdirs();
        DDLog.d("LogSystem", "log dir " + dir + " ready " + initialised);
    }
}
