/*
 * Looks up the current account's transfer context and collects one conversation's newest size
 * message ids from two places: the old database and the conversation's hashed database. It then
 * counts the old ids absent from the new set. The result is logged and recorded, and an alarm is
 * raised only when something is missing. Nothing runs without a context, a cid and an old database
 * file.
 */
package unnamed;

import android.database.Cursor;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks that a conversation's newest messages in the old database are in its new one, and
 * reports how many are missing.
 */
public final class TransferDiagnosis {
    private TransferDiagnosis() {
    }

    public static void run(String cid, int size) {
        TransferDbContext ctx = MessageMultiDBManager.getInstance().contextsByOpenId.get(AuthService.getInstance().getOpenId());
        if (ctx == null || cid == null || !ctx.oldDbExists()) {
            return;
        }
        Set<Long> old = newest(ctx.dbName, cid, size);
        Set<Long> moved = newest(ctx.messageDbName(cid), cid, size);
        int missing = 0;
        // Example: size 3, old {10, 9, 8}, new {10, 9, 7}; 8 is absent, so missing is 1. An old id
        // counts as missing whenever it is not among the new database's own newest size ids.
        for (Long mid : old) {
            if (!moved.contains(mid)) {
                missing++;
            }
        }
        TransferLog.log("[TransferService]", "diagnosis cid=%s checked=%s missing=%s", cid, old.size(), missing);
        TransferMonitor.record(0, cid, old.size(), moved.size(), "diagnosis", missing, missing > 0);
        if (missing > 0) {
            MessageMultiDBManager.alarm("diagnosis", cid, missing);
        }
    }

    private static Set<Long> newest(String dbName, String cid, int size) {
        Set<Long> mids = new HashSet<>();
        android.database.sqlite.SQLiteDatabase db = DBManager.getInstance().getDatabase(dbName);
        // createTable is called before the query, on whichever database is being read.
        ImManager.MessageStore.createTable(db);
        try (Cursor c = db.rawQuery("SELECT mid FROM tb_message WHERE cid = ? ORDER BY mid DESC LIMIT ?",
                new String[]{cid, String.valueOf(size)})) {
            while (c.moveToNext()) {
                mids.add(c.getLong(0));
            }
        }
        return mids;
    }
}
