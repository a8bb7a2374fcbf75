/*
 * Holds a live room's barrage list and the views attached to it, and keeps both in step with the
 * comment service. getCommentList and sendComment call CommentApi with uuid as the room id. Their
 * callbacks move to the UI thread, convert the comments and push them to every view. The degraded
 * and comments-off states stop both calls and empty the list and the views. init must run first so
 * that uuid is set.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.BarrageData;
import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.barrage.plugin.IBarrageView;
import com.alibaba.android.avbase.idl.model.CommentModel;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Barrages of a live room from its comments: lists and sends them, shows them on the attached
 * views, and follows the room's degrade pushes.
 */
public abstract class BragePluginBase implements IBarragePlugin {
    /** Pushed by the room when barrages are degraded ("1") or back ("0"). */
    public static final int POWER_TYPE_DEGRADE = 20010;
    /** Pushed by the room when its comments are turned off ("1") or on again ("0"). */
    public static final int POWER_TYPE_COMMENT_SETTING = 20011;

    /**
     * Set by init; sent as the room id when listing and as the first argument when sending.
     */
    protected String uuid;
    protected boolean orgMode;
    protected boolean degradeBarrage;
    protected boolean disableComment;
    protected boolean disableSyncGroupMsg;
    /**
     * Changed by the callbacks' UI-thread runnables, and by release and clearBarrages.
     */
    protected final List<IBarrageData> barrages = new ArrayList<>();
    /**
     * Copy-on-write, so attachView may run while a callback or clearBarrages is iterating the
     * views.
     */
    protected final List<IBarrageView> views = new CopyOnWriteArrayList<>();
    /**
     * The room's pinned comment, placed at position 0 of each view after a list load; null when
     * there is none or after a clear.
     */
    protected IBarrageData pinnedBarrage;
    private String nickName;
    private IBarrageDegradeListener degradeListener;

    /** Loads the comments, newest 10, and shows them in time order. */
    final class CommentsCallback implements Callback<ListCommentRspModel> {
        @Override
        public void onSuccess(ListCommentRspModel rsp) {
            CallbackUtils.runOnUiThread(() -> {
                // Checked inside the runnable, so a null response still posts to the UI thread but
                // changes nothing.
                if (rsp == null) {
                    return;
                }
                applyCommentResponse(rsp);
                if (!ListUtils.isEmpty(rsp.commentList)) {
                    barrages.addAll(convertComments(rsp.commentList));
                }
                // The whole list is re-sorted by ascending timestamp, which merges the new page
                // into the earlier barrages. Collections.sort is stable, so equal timestamps keep
                // their insertion order.
                Collections.sort(barrages, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
                for (IBarrageView view : views) {
                    // Each view gets the full sorted list with true, then the pinned barrage at
                    // position 0.
                    view.addBarrage(barrages, true);
                    view.addBarrageOnPosition(pinnedBarrage, 0, true);
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            BarrageLog.log("listComment failed, code=", code, ", reason=", reason);
        }

        @Override
        public void onProgress(ListCommentRspModel data, int progress) {
        }
    }

    /** Shows a sent comment, or toasts why it was refused. */
    final class SendCommentCallback implements Callback<CommentModel> {
        @Override
        public void onSuccess(CommentModel comment) {
            CallbackUtils.runOnUiThread(() -> {
                // Only the new comment is converted and passed with false, so views receive the
                // one item rather than the full list.
                List<IBarrageData> list = convertComments(Collections.singletonList(comment));
                barrages.addAll(list);
                for (IBarrageView view : views) {
                    view.addBarrage(list, false);
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            // A null or empty reason falls back to the localised unknown-error string.
            ToastUtils.show(reason == null || reason.isEmpty() ? AppHolder.getString(Res.string.unknown_error) : reason, null, 0);
        }

        @Override
        public void onProgress(CommentModel data, int progress) {
        }
    }

    @Override
    public void init(String cid, String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void release() {
        views.clear();
        barrages.clear();
        pinnedBarrage = null;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setOrgMode(boolean orgMode) {
        this.orgMode = orgMode;
    }

    public void attachView(IBarrageView view) {
        views.add(view);
    }

    public void setDegradeListener(IBarrageDegradeListener listener) {
        this.degradeListener = listener;
    }

    /** Degrades (hides and stops) the barrages; the listener hears of a change. */
    public void setDegrade(boolean degrade) {
        // Repeating the current state returns early, so the listener hears only real changes and a
        // second degrade does not clear again.
        if (degradeBarrage == degrade) {
            return;
        }
        degradeBarrage = degrade;
        if (degrade) {
            clearBarrages();
        }
        if (degradeListener != null) {
            degradeListener.onBarrageDegrade(degrade);
        }
    }

    @Override
    public void getCommentList(IBarrageView view, boolean syncGroupMsg) {
        if (degradeBarrage || disableComment) {
            return;
        }
        ListCommentReqModel req = new ListCommentReqModel();
        req.roomId = uuid;
        req.count = 10;
        req.loadMoreId = String.valueOf(CommonUtils2.now());
        req.sortType = 3;
        CommentApi.listComment(req, new CommentsCallback());
    }

    @Override
    public void sendComment(String message) {
        // Null or empty messages are dropped silently. All sends are dropped while the room is
        // degraded or its comments are off.
        if (degradeBarrage || disableComment || message == null || message.isEmpty()) {
            return;
        }
        CommentApi.sendComment(uuid, getNickName(), message, new SendCommentCallback());
    }

    @Override
    public void onPowerMessage(PowerMessage powerMessage) {
        if (powerMessage == null || powerMessage.data == null) {
            return;
        }
        // The payload is read as UTF-8 text. Exactly "1" means on; any other text, including
        // empty, means off.
        boolean on = "1".equals(new String(powerMessage.data, StandardCharsets.UTF_8));
        if (powerMessage.type == POWER_TYPE_DEGRADE) {
            setDegrade(on);
        } else if (powerMessage.type == POWER_TYPE_COMMENT_SETTING) {
            updateBarrageSetting(on, false);
        }
    }

    @Override
    public void updateBarrageSetting(boolean disableComment, boolean local) {
        this.disableComment = disableComment;
        if (disableComment) {
            // Turning comments back on neither restores nor reloads anything; only disabling
            // empties the list.
            clearBarrages();
        }
    }

    @Override
    public void setLinkCids(List<String> cids) {
    }

    @Override
    public List<String> getLinkCids() {
        return Collections.emptyList();
    }

    @Override
    public void setWaitForStartSysMsg(boolean wait) {
    }

    @Override
    public IBarrageData createBarrageData(String nick, String head, long uid, long oid) {
        return BarrageFilter.createBarrageData(nick, head, uid, oid);
    }

    public void clearBarrages() {
        barrages.clear();
        pinnedBarrage = null;
        for (IBarrageView view : views) {
            // Each view gets its own new empty list with true, the same flag the full list load
            // uses.
            view.addBarrage(new ArrayList<>(), true);
        }
    }

    /** Takes the pinned comment of a comment list answer. */
    public void applyCommentResponse(ListCommentRspModel rsp) {
        // Replaces the pin on every answer, so an answer without topComment clears an earlier pin.
        pinnedBarrage = rsp.topComment == null ? null : convertComments(Collections.singletonList(rsp.topComment)).get(0);
    }

    /**
     * Every element must be a CommentModel, because the raw list is cast item by item. Ids become
     * "comment_" plus commentId, so commentId 42 gives comment_42.
     */
    public List<IBarrageData> convertComments(List comments) {
        List<IBarrageData> list = new ArrayList<>();
        for (Object item : comments) {
            CommentModel comment = (CommentModel) item;
            list.add(new BarrageData("comment_" + comment.commentId, comment.nick, comment.content, comment.createdAt, 0));
        }
        return list;
    }
}
