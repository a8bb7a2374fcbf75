/*
 * Receives the room comment list requested by getCommentList. A non-null response is applied on
 * the UI thread by ListCommentRunnable. An error only logs and sets historyComplete, so live group
 * messages are no longer cut at the start message.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class ListCommentCallback implements Callback<ListCommentRspModel> {
    final GroupBarragePlugin plugin;

    ListCommentCallback(GroupBarragePlugin parent) {
        this.plugin = parent;
    }

    public void onSuccess(ListCommentRspModel listCommentRspModel) {
        // A null response does nothing and leaves historyComplete unchanged.
        if (listCommentRspModel != null) {
            CallbackUtils.runOnUiThread(new ListCommentRunnable(this, listCommentRspModel));
        }
    }

    public void onException(String s, String s1) {
        BarrageLog.log("GroupBarragePlugin-onException: s=", s, "; s1=", s1);
        plugin.historyComplete = true;
    }

    public void onProgress(ListCommentRspModel listCommentRspModel, int progress) {
    }
}
