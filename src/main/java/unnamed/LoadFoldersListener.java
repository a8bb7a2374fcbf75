/*
 * Moves the mail client's calendar list onto the sync executor as a LoadFoldersTask, so saving and
 * reloading run there. An exception is logged and passed to the caller's callback as an error with
 * the same code and reason. Progress events are ignored.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

import java.util.List;

final class LoadFoldersListener implements ApiEventListener {

    final FolderManager folderManager;

    final Callback callback;

    LoadFoldersListener(FolderManager folderManager, Callback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        CalendarSyncManager.getInstance().execute(new LoadFoldersTask(this, (List) data));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        CalendarLogger.log(true, "[AliMailFolderManager] loadAliMailFolders onException code=",
                code, ", reason=", reason);
        ResultCallbacks.error(callback, code, reason);
    }
}
