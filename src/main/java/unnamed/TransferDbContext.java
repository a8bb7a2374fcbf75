/*
 * Per-account state used by the transfer classes. Preference flags record where the transfer
 * stands, and a progress table in the transfer database keeps one cursor per conversation. The
 * copy methods read the old tb_message and write into one of sixteen hashed message databases.
 * dbName and transferDbName must be set before any database method runs. TransferScheduler drives
 * the steps in order: rebuildProgress, then pendingMessageCount, then repeated rounds of
 * nextPending, copyMessages and saveProgress.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.message.transfer2.config.MsgTransferConfigEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's message transfer: its config, its databases (the old one, dbName, and the
 * transfer one, transferDbName, which holds the progress table and names the per-conversation
 * message databases) and its saved state (prefs).
 */
public class TransferDbContext {
    /**
     * Number of message databases that conversations are spread over; changing it sends
     * conversations to other files.
     */
    static final int CONVERSATION_DB_COUNT = 16;

    public final long openId;
    public final MsgTransferConfigEntry config;
    /**
     * Neither name is final or set by the constructor; oldDbExists treats a null or empty dbName
     * as no old database.
     */
    public String dbName;
    /**
     * Must be set before messageDbName or any progress method runs, since they use it.
     */
    public String transferDbName;
    public final SharedPreferences prefs;

    public TransferDbContext(long openId, MsgTransferConfigEntry config) {
        this.openId = openId;
        this.config = config;
        // A private preferences file per account, so each openId keeps its own flags and counters.
        this.prefs = Doraemon.getContext().getSharedPreferences("msg_transfer_" + openId, 0);
    }

    /** The database that holds a conversation's messages once they moved. */
    public String messageDbName(String cid) {
        // The mask clears the sign bit so the bucket is never negative: a hashCode of -5 becomes
        // 2147483643, which modulo 16 gives bucket 11.
        int bucket = (cid.hashCode() & 0x7fffffff) % CONVERSATION_DB_COUNT;
        // Every ".db" in the name is replaced; for example, msg.db with bucket 11 becomes
        // msg_11.db.
        return transferDbName.replace(".db", "_" + bucket + ".db");
    }

    private SQLiteDatabase transferDb() {
        return DBManager.getInstance().getDatabase(transferDbName);
    }

    boolean oldDbExists() {
        return dbName != null && !dbName.isEmpty() && Doraemon.getContext().getDatabasePath(dbName).exists();
    }

    // ---- saved state ----

    public void prepare() {
        // Safe to call again; cid is the primary key, so each conversation has at most one
        // progress row.
        transferDb().execSQL("CREATE TABLE IF NOT EXISTS tb_transfer_progress (cid TEXT PRIMARY KEY, cursor INTEGER, done INTEGER)");
    }

    /** Marks the account as set up by a new install, which has nothing to move. */
    public void setup() {
        prefs.edit().putBoolean("new_install", true).apply();
    }

    public boolean checkNewInstall() {
        return prefs.getBoolean("new_install", false);
    }

    public void markStart() {
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first start is stamped; later starts keep that time.
        if (!prefs.contains("first_transfer_time")) {
            editor.putLong("first_transfer_time", System.currentTimeMillis());
        }
        // Stores the config version this run used, which needRollback later compares, and counts
        // the runs.
        editor.putInt("transfer_version", config.getVersion())
                .putInt("transfer_times", prefs.getInt("transfer_times", 0) + 1).apply();
    }

    void markPreTransferFinish() {
        prefs.edit().putBoolean("pre_transfer_finish", true).apply();
    }

    public void markDone() {
        // Finishing the whole transfer also marks the pre-transfer finished, so isMigrated holds
        // afterwards.
        prefs.edit().putBoolean("pre_transfer_finish", true).putBoolean("transfer_finish", true)
                .putLong("finish_transfer_time", System.currentTimeMillis()).apply();
    }

    public boolean isPreTransferFinish() {
        return prefs.getBoolean("pre_transfer_finish", false);
    }

    public boolean isTransferFinish() {
        return prefs.getBoolean("transfer_finish", false);
    }

    /**
     * The app reads and writes messages in the per-conversation databases: once the pre-transfer
     * finished, and for good once the old database is deleted, a later rollback included.
     */
    public boolean isMigrated() {
        return isPreTransferFinish() || hasDeletedOldDb();
    }

    /** Switched to the new databases, with older messages still to move. */
    public boolean isTransferPending() {
        // True from markPreTransferFinish until markDone.
        return isPreTransferFinish() && !isTransferFinish();
    }

    public boolean needPreTransfer() {
        // All four must hold: the config is enabled, no pre-transfer has finished, fewer than
        // three failures are recorded, and the old database file is on disk.
        return config.isEnable() && !isPreTransferFinish() && !preTransferFailReachLimit() && oldDbExists();
    }

    public boolean preTransferFailReachLimit() {
        // The failure counter is only read here; three or more failures reach the limit.
        return prefs.getInt("pre_transfer_failed_v3", 0) >= 3;
    }

    public boolean hasTransferSyncDb() {
        return prefs.getBoolean("transfer_sync_db", false);
    }

    void markTransferSyncDb() {
        prefs.edit().putBoolean("transfer_sync_db", true).apply();
    }

    public boolean hasDeletedOldDb() {
        return prefs.getBoolean("deleted_old_db", false);
    }

    public void markDeletedOldDb() {
        prefs.edit().putBoolean("deleted_old_db", true).apply();
    }

    /** A config of a newer version than the one the transfer ran with asks for it to run again. */
    public boolean needRollback() {
        // False until markStart has stored a version. A stored 2 with config version 3 is true; a
        // stored 3 with version 3 is false.
        return prefs.contains("transfer_version") && prefs.getInt("transfer_version", 0) < config.getVersion();
    }

    public boolean isRollbackFinish() {
        // True only when rollback_finish holds exactly the current config version; an absent key
        // reads as -1.
        return prefs.getInt("rollback_finish", -1) == config.getVersion();
    }

    /** Forgets the progress of an earlier pass before a new pre-transfer. */
    public void cleanup() {
        // prepare runs first so the delete cannot fail on a missing table; both message counters
        // also go back to 0.
        prepare();
        transferDb().delete("tb_transfer_progress", null, null);
        resetProgress();
    }

    public void resetProgress() {
        prefs.edit().putLong("transfer_msg_cnt", 0).putLong("total_msg_cnt", 0).apply();
    }

    // ---- moving messages ----

    /** The conversations in the old database, those with the newest messages first if so configured. */
    List<String> oldConversations() {
        List<String> cids = new ArrayList<>();
        // With no old file there is nothing to move, so the result is an empty list rather than an
        // error.
        if (!oldDbExists()) {
            return cids;
        }
        SQLiteDatabase old = DBManager.getInstance().getDatabase(dbName);
        // createTable is called on the database before tb_message is queried, as in every method
        // here that reads messages.
        ImManager.MessageStore.createTable(old);
        // Grouping by cid and ordering by each group's highest mid sorts conversations by their
        // newest message; DESC puts the most recent first.
        try (Cursor c = old.rawQuery("SELECT cid FROM tb_message GROUP BY cid ORDER BY MAX(mid) "
                + (config.enableTransferFromTop ? "DESC" : "ASC"), null)) {
            while (c.moveToNext()) {
                cids.add(c.getString(0));
            }
        }
        return cids;
    }

    /**
     * Copies up to limit messages of cid older than before, newest first, into its database; a
     * message already there is kept. Returns the count and the lowest id copied (before if none).
     */
    long[] copyMessages(String cid, long before, int limit) {
        SQLiteDatabase old = DBManager.getInstance().getDatabase(dbName);
        SQLiteDatabase dst = DBManager.getInstance().getDatabase(messageDbName(cid));
        // The destination is the conversation's hashed database, and createTable is called on it
        // before the copy.
        ImManager.MessageStore.createTable(dst);
        long lowest = before;
        int count = 0;
        // Rows come newest first, at most limit of them, so the last row read holds the lowest mid
        // of the batch.
        try (Cursor c = old.rawQuery("SELECT " + ImManager.MessageStore.COLUMNS
                        + " FROM tb_message WHERE cid = ? AND mid < ? ORDER BY mid DESC LIMIT ?",
                new String[]{cid, String.valueOf(before), String.valueOf(limit)})) {
            // One transaction per batch: ending without setTransactionSuccessful, as on a throw,
            // rolls the whole batch back.
            dst.beginTransaction();
            try {
                while (c.moveToNext()) {
                    // OR IGNORE keeps an existing row when a key clashes. The eight placeholders
                    // must match the columns in COLUMNS, whose first column is read as the mid.
                    dst.execSQL("INSERT OR IGNORE INTO tb_message (" + ImManager.MessageStore.COLUMNS
                            + ") VALUES (?,?,?,?,?,?,?,?)", new Object[]{c.getLong(0), c.getString(1),
                            c.getLong(2), c.getLong(3), c.getInt(4), c.getString(5), c.getString(6), c.getInt(7)});
                    // Example: before is Long.MAX_VALUE, limit is 100, and the conversation holds
                    // mids 1 to 250. This batch copies 250 down to 151 and returns {100, 151}. The
                    // next, from 151, copies 150 to 51. The last copies 50 to 1 and returns {50,
                    // 1}.
                    lowest = c.getLong(0);
                    count++;
                }
                dst.setTransactionSuccessful();
            } finally {
                dst.endTransaction();
            }
        }
        // With no rows the result is {0, before}, so the saved cursor does not move.
        return new long[]{count, lowest};
    }

    void saveProgress(String cid, long cursor, boolean done) {
        // Replaces the conversation's row, moving its cursor down to the lowest mid copied.
        transferDb().execSQL("INSERT OR REPLACE INTO tb_transfer_progress (cid, cursor, done) VALUES (?,?,?)",
                new Object[]{cid, cursor, done ? 1 : 0});
    }

    /** Gives every old conversation without a saved cursor one at the top, so it is moved whole. */
    void rebuildProgress() {
        prepare();
        for (String cid : oldConversations()) {
            // Long.MAX_VALUE as the cursor makes "mid < cursor" cover every message. OR IGNORE
            // leaves existing rows, done or not, with their saved cursors.
            transferDb().execSQL("INSERT OR IGNORE INTO tb_transfer_progress (cid, cursor, done) VALUES (?,?,0)",
                    new Object[]{cid, Long.MAX_VALUE});
        }
    }

    /** cid and cursor of a conversation with messages left to move, or null. */
    Object[] nextPending() {
        // There is no ORDER BY, so which unfinished conversation comes first is left to SQLite.
        try (Cursor c = transferDb().rawQuery("SELECT cid, cursor FROM tb_transfer_progress WHERE done = 0 LIMIT 1", null)) {
            // The cursor is returned boxed as a Long, and TransferScheduler unboxes it.
            return c.moveToFirst() ? new Object[]{c.getString(0), c.getLong(1)} : null;
        }
    }

    /** Messages of the old database below the saved cursors. */
    long pendingMessageCount() {
        if (!oldDbExists()) {
            return 0;
        }
        SQLiteDatabase old = DBManager.getInstance().getDatabase(dbName);
        long total = 0;
        // Runs one count query per unfinished conversation. Each count is bounded by the saved
        // cursor, so a partly moved conversation counts only what is left.
        try (Cursor c = transferDb().rawQuery("SELECT cid, cursor FROM tb_transfer_progress WHERE done = 0", null)) {
            while (c.moveToNext()) {
                try (Cursor n = old.rawQuery("SELECT COUNT(*) FROM tb_message WHERE cid = ? AND mid < ?",
                        new String[]{c.getString(0), String.valueOf(c.getLong(1))})) {
                    // COUNT(*) always yields one row, so moveToFirst needs no check.
                    n.moveToFirst();
                    total += n.getLong(0);
                }
            }
        }
        return total;
    }
}
