/*
 * Builds database file names from the signed-in open id, and deletes a database file together with
 * its journal.
 */
package unnamed;

import com.alibaba.wukong.auth.AuthService;

import java.io.File;

/**
 * Names of the signed-in account's message databases: the old single one and the transfer one
 * that the per-conversation databases are named after. Empty while nobody is signed in.
 */
public final class DbNameUtils {
    private DbNameUtils() {
    }

    public static String getDbName(boolean transfer) {
        long openId = AuthService.getInstance().getOpenId();
        if (openId == 0) {
            return "";
        }
        // Example: open id 42 gives "wk_42_v2.db" for the transfer database and "wk_42.db"
        // otherwise.
        return "wk_" + openId + (transfer ? "_v2.db" : ".db");
    }

    /** Deletes a database file with its journal. */
    public static void deleteFile(File file) {
        if (file != null) {
            file.delete();
            // The journal path is the file's path plus "-journal", and it is deleted even when the
            // main file was not there.
            new File(file.getPath() + "-journal").delete();
        }
    }
}
