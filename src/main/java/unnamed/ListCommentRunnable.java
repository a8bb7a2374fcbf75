/*
 * Applies a comment-list response on the UI thread. The response goes to applyCommentResponse
 * first; any comments are then converted, added to barrages and sorted by timestamp into the
 * views. historyComplete is set afterwards in both cases, even with no comments.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;

import java.util.List;

final class ListCommentRunnable implements Runnable {
    private final ListCommentRspModel model;
    final ListCommentCallback parent;

    ListCommentRunnable(ListCommentCallback parent, ListCommentRspModel listCommentRspModel) {
        this.parent = parent;
        this.model = listCommentRspModel;
    }

    public void run() {
        parent.plugin.applyCommentResponse(model);

        if (!ListUtils.isEmpty(model.commentList)) {
            List<IBarrageData> list = parent.plugin.convertComments(model.commentList);

            parent.plugin.barrages.addAll(list);
            BarrageLog.log("GroupBarragePlugin-listComment sortAndUpdate");

            GroupBarragePlugin.sortBarrages(parent.plugin);
        }
        parent.plugin.historyComplete = true;
    }
}
