/*
 * Login-check callback for finding the main account folder. When logged in, it queries the
 * calendars and hands them to a MainAccountListener. When the result is false or null it reports
 * success with null, so callers must read a null folder as logged out, not as an error. Nothing is
 * cleared on this path.
 */
package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;

public final class LoginCheckCallback implements SingleCallback {

    final FolderManager folderManager;

    final Callback callback;

    public LoginCheckCallback(FolderManager folderManager, Callback callback) {
        this.folderManager = folderManager;
        this.callback = callback;
    }

    public final void onResult(Object result) {
        boolean isLogin = BooleanUtils.defaultIfNull((Boolean) result, false);
        if (isLogin) {
            MailCalendarInterface.getInstance().queryCalendars(
                    new MainAccountListener(folderManager, callback));
        } else {
            CalendarLogger.log(false, "[AliMailFolderManager] loadAliMailFolders ali mail not login.");
            ResultCallbacks.success(callback, null);
        }
    }
}
