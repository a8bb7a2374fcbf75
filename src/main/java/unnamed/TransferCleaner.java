/*
 * Closes every database DBManager holds, so later getDatabase calls reopen them.
 */
package unnamed;

import com.alibaba.bee.DBManager;

/**
 * Drops every open database handle once the messages moved, so each is opened again on its new
 * file.
 */
public final class TransferCleaner {
    private TransferCleaner() {
    }

    public static void cleanup() {
        DBManager.getInstance().closeAll();
    }
}
