/*
 * Caches one open SQLiteDatabase per resolved file path and reopens a cached handle that has been
 * closed. getDatabase and closeAll are synchronized on the shared instance, which guards the map.
 */
package com.alibaba.bee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's SQLite databases by name (in the app's database folder) and keeps one handle
 * per file.
 */
public final class DBManager {
    private static final DBManager INSTANCE = new DBManager();
    private final Map<String, SQLiteDatabase> open = new HashMap<>();

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase getDatabase(String dbName) {
        // The cache is keyed by full path, so it matches the file that openOrCreateDatabase opens
        // for that name.
        String path = Doraemon.getContext().getDatabasePath(dbName).getPath();
        SQLiteDatabase db = open.get(path);
        if (db == null || !db.isOpen()) {
            db = Doraemon.getContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            open.put(path, db);
        }
        return db;
    }

    /** Runs one statement that takes no values. */
    public void execRaw(String dbName, String sql) {
        // This method is not synchronized itself, and only fetching the handle holds the lock.
        getDatabase(dbName).execSQL(sql);
    }

    public synchronized void closeAll() {
        for (SQLiteDatabase db : open.values()) {
            db.close();
        }
        // Clearing the map makes the next getDatabase reopen each file.
        open.clear();
    }
}
