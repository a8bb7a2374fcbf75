package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.wukong.Callback;

/**
 * The result of the all-accounts login check: when logged in the main account is looked up and
 * given to the callback (null when not logged in), as {@link LoginCheckCallback} does.
 */
public final class FolderManager$5 implements SingleCallback<Boolean> {
    private final LoginCheckCallback loginCheck;

    public FolderManager$5(FolderManager folderManager, Callback callback) {
        this.loginCheck = new LoginCheckCallback(folderManager, callback);
    }

    @Override
    public void onResult(Boolean result) {
        loginCheck.onResult(result);
    }
}
