/*
 * start posts one task to the looper that reads the moved and total message counts from the
 * config's preferences, 0 when absent, and hands them to TransferMonitor.record as ints.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports how far the transfer got (messages moved of those to move) to the transfer monitor.
 */
public final class ProgressTask {
    private final Handler handler;
    private final TransferDbContext config;

    public ProgressTask(Looper looper, TransferDbContext config) {
        this.handler = new Handler(looper);
        this.config = config;
    }

    public void start() {
        handler.post(() -> TransferMonitor.record(config, (int) config.prefs.getLong("transfer_msg_cnt", 0),
                (int) config.prefs.getLong("total_msg_cnt", 0)));
    }
}
