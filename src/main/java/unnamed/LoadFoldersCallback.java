/*
 * Login-check callback for loading folders. A true result queries the mail client's calendars and
 * gives them to a listener that stores them. A false or null result clears the stored folders
 * through clearDbFolders, so the caller's callback receives an empty list.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;

public final class LoadFoldersCallback implements SingleCallback {

    final FolderManager folderManager;

    final Callback callback;

    public LoadFoldersCallback(FolderManager folderManager, Callback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }

    public final void onResult(final Object result) {
        boolean isLogin = BooleanUtils.defaultIfNull((Boolean) result, false);
        if (isLogin) {
            MailCalendarInterface.getInstance().queryCalendars(
                    new LoadFoldersListener(folderManager, callback));
        } else {
            CalendarLogger.log(false, "[AliMailFolderManager] loadAliMailFolders ali mail not login.");
            folderManager.clearDbFolders(callback);
        }
    }
}
