/*
 * Wraps the login check as a Runnable so it can be queued; when run, it hands the callback to
 * FolderManager, which answers through it.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

/**
 * On the sync thread: whether all mail accounts are logged in.
 */
public final class AllAccountLoginCheckTask implements Runnable {
    final SingleCallback<Boolean> callback;

    public AllAccountLoginCheckTask(CalendarSyncManager syncManager, SingleCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FolderManager.getInstance().isAllAccountLogin(callback);
    }
}
