// Stand-in for the live server's comment service: keeps the comments it is sent per room and lists
// them by time cursor; answers on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.avbase.idl.model.CommentModel;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CommentApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<CommentModel>> ROOMS = new ConcurrentHashMap<>();
    private static final Map<String, Long> PINNED = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    private CommentApi() {
    }

    @SuppressWarnings("unchecked")
    public static void sendComment(String roomId, String nick, String content, Callback callback) {
        if (LiveRoomService.getInstance().isMuted(roomId)) {
            MAIN.post(() -> callback.onException("403", "Comments are muted in this live"));
            return;
        }
        CommentModel comment = new CommentModel();
        comment.commentId = IDS.incrementAndGet();
        comment.roomId = roomId;
        comment.nick = nick;
        comment.content = content;
        comment.createdAt = System.currentTimeMillis();
        ROOMS.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(comment);
        MAIN.post(() -> callback.onSuccess(comment));
    }

    public static void pinComment(String roomId, long commentId) {
        PINNED.put(roomId, commentId);
    }

    @SuppressWarnings("unchecked")
    public static void listComment(ListCommentReqModel req, Callback callback) {
        long cursor = Long.parseLong(req.loadMoreId);
        List<CommentModel> before = new ArrayList<>();
        CommentModel top = null;
        for (CommentModel comment : ROOMS.getOrDefault(req.roomId, new ArrayList<>())) {
            if (comment.createdAt <= cursor) {
                before.add(comment);
            }
            if (PINNED.containsKey(req.roomId) && PINNED.get(req.roomId) == comment.commentId) {
                top = comment;
            }
        }
        before.sort((a, b) -> req.sortType == 3 ? Long.compare(b.createdAt, a.createdAt) : Long.compare(a.createdAt, b.createdAt));
        ListCommentRspModel rsp = new ListCommentRspModel();
        rsp.commentList = new ArrayList<>(before.subList(0, Math.min(req.count, before.size())));
        rsp.hasMore = before.size() > req.count;
        rsp.loadMoreId = rsp.commentList.isEmpty() ? req.loadMoreId : String.valueOf(rsp.commentList.get(rsp.commentList.size() - 1).createdAt - 1);
        rsp.topComment = top;
        MAIN.post(() -> callback.onSuccess(rsp));
    }
}
