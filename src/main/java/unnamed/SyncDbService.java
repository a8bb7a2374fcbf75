/*
 * Runnable that runs only when the old database file exists. It recreates each listed table's
 * schema in the transfer database and copies the rows across through an attached database. It then
 * records completion in the config's prefs. A Handler is built on the given looper and exposed as
 * a field. Any runtime failure is logged and leaves the sync unrecorded.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;

/**
 * Copies the config's lazy tables (such as group nicks) from the old database into the transfer
 * one, some time after start-up, and remembers that it did.
 */
public final class SyncDbService implements Runnable {
    public final TransferDbContext config;
    public final Handler handler;

    public SyncDbService(Looper looper, TransferDbContext config) {
        this.config = config;
        this.handler = new Handler(looper);
    }

    @Override
    public void run() {
        try {
            if (config.oldDbExists()) {
                SQLiteDatabase old = DBManager.getInstance().getDatabase(config.dbName);
                SQLiteDatabase dst = DBManager.getInstance().getDatabase(config.transferDbName);
                for (String table : config.config.lazyTransferTables) {
                    String create;
                    // Reads the table's own CREATE statement from sqlite_master; a table missing
                    // from the old database yields no row and is skipped.
                    try (Cursor c = old.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
                        create = c.moveToFirst() ? c.getString(0) : null;
                    }
                    if (create == null) {
                        continue;
                    }
                    // IF NOT EXISTS makes a rerun harmless when the table is already there; (?i)
                    // matches the keyword in any case.
                    dst.execSQL(create.replaceFirst("(?i)CREATE TABLE", "CREATE TABLE IF NOT EXISTS"));
                    // Attaches the old file under the alias old, so that one INSERT ... SELECT can
                    // copy across the two databases.
                    dst.execSQL("ATTACH DATABASE ? AS old", new Object[]{Doraemon.getContext().getDatabasePath(config.dbName).getPath()});
                    try {
                        // OR IGNORE keeps a row already present in the transfer copy when a key
                        // clashes.
                        dst.execSQL("INSERT OR IGNORE INTO main." + table + " SELECT * FROM old." + table);
                    } finally {
                        // Detaching in finally frees the alias even on failure, so the next
                        // table's ATTACH does not find old still in use.
                        dst.execSQL("DETACH DATABASE old");
                    }
                }
            }
            // Also reached when there is no old database, so that case is recorded as synced too.
            config.markTransferSyncDb();
            TransferLog.log("[TransferService]", "SyncDbTransferService: lazy tables copied");
        } catch (RuntimeException e) {
            TransferLog.log("[TransferService]", "SyncDbTransferService failed", e);
        }
    }
}
