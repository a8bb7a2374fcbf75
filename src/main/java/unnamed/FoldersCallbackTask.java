/*
 * Loads the cache if needed, then hands the manager's folders list itself to the callback, so the
 * callback receives the shared cached list.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

public final class FoldersCallbackTask implements Runnable {

    final FolderManager folderManager;

    final SingleCallback callback;

    public FoldersCallbackTask(FolderManager folderManager, SingleCallback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }

    public final void run() {
        folderManager.loadFolders();
        CallbackUtils2.dispatchResult(callback, folderManager.folders);
    }
}
