/*
 * Moves the mail client's calendar list onto the sync executor as a MainAccountTask. An exception
 * reaches the caller's callback as an error with the same code and reason, which keeps a failed
 * query apart from a logged-out success with null. Progress calls do nothing.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

import java.util.List;

final class MainAccountListener implements ApiEventListener {

    final FolderManager folderManager;

    final Callback callback;

    MainAccountListener(FolderManager folderManager, Callback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }


    public final void onDataReceived(Object data) {
        CalendarSyncManager.getInstance().execute(new MainAccountTask(this, (List) data));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        CalendarLogger.log(false,
                "[AliMailFolderManager] loadMailMainAccountFromCMailImpl onException code=", code,
                ", reason=", reason);
        ResultCallbacks.error(callback, code, reason);
    }
}
