// Stand-in for the circle servers behind the app's circle RPC services (feed, categories,
// comments, likes and behaviour, mate relations, user settings, group subscriptions, actions,
// keywords, shares). It keeps in process what it is sent and answers from it, on the main thread,
// with copies, as a remote server would.
package com.alibaba.android.dingtalk.circle.server;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.idl.service.CCActionIService;
import com.alibaba.android.dingtalk.circle.idl.service.CCContentCommentIService;
import com.alibaba.android.dingtalk.circle.idl.service.CCGroupSubscribeIService;
import com.alibaba.android.dingtalk.circle.idl.service.CCOrgSubscribeIService;
import com.alibaba.android.dingtalk.circle.idl.service.CCUserBehaviourIService;
import com.alibaba.android.dingtalk.circle.idl.service.CCUserSettingIService;
import com.alibaba.android.dingtalk.circle.idl.service.CircleMateRelationIService;
import com.alibaba.android.dingtalk.circle.idl.service.ContentCategoryIService;
import com.alibaba.android.dingtalk.circle.idl.service.FvCommentIService;
import com.alibaba.android.dingtalk.circle.idl.service.FvFeedIService;
import com.alibaba.android.dingtalk.circle.idl.service.FvUserShareIService;
import com.alibaba.android.dingtalk.circle.idl.service.IdlCallback;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCQueryActionSheetsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.LogContentInteractionResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.QueryNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.UpdateNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CircleRequestHelper;

public class CircleServer implements CircleMateRelationIService, CCContentCommentIService, CCUserBehaviourIService,
        CCUserSettingIService, CCGroupSubscribeIService, CCActionIService, CCOrgSubscribeIService,
        ContentCategoryIService, FvFeedIService, FvCommentIService, FvUserShareIService {

    public static final int CONTENT_TYPE_LIVE = 10005;

    private final Handler main = new Handler(Looper.getMainLooper());
    final Map<Long, ContentCategoryModel> categories = new LinkedHashMap<>();
    final Map<Long, ContentObject> posts = new LinkedHashMap<>();
    final Map<Long, Long> postCategory = new HashMap<>();
    final Set<Long> hidden = new HashSet<>();
    final Map<Long, Set<Long>> likes = new HashMap<>();
    final Map<Long, Map<String, Integer>> emotions = new HashMap<>();
    final Map<Long, CommentModel> comments = new LinkedHashMap<>();
    final Map<Long, Set<Long>> mates = new HashMap<>();
    final Map<Long, Boolean> noticeSettings = new HashMap<>();
    final Set<String> groupSubscriptions = new HashSet<>();
    final Map<Long, List<String>> actions = new HashMap<>();
    final Map<Long, Integer> points = new HashMap<>();
    final List<String> shares = new ArrayList<>();
    private long nextId = 1000;

    /** Serves every circle service of the helper from one new server. */
    public static CircleServer install(CircleRequestHelper helper) {
        CircleServer server = new CircleServer();
        helper.setService(CircleMateRelationIService.class, server);
        helper.setService(CCContentCommentIService.class, server);
        helper.setService(CCUserBehaviourIService.class, server);
        helper.setService(CCUserSettingIService.class, server);
        helper.setService(CCGroupSubscribeIService.class, server);
        helper.setService(CCActionIService.class, server);
        helper.setService(CCOrgSubscribeIService.class, server);
        helper.setService(ContentCategoryIService.class, server);
        helper.setService(FvFeedIService.class, server);
        helper.setService(FvCommentIService.class, server);
        helper.setService(FvUserShareIService.class, server);
        return server;
    }

    /** The server side's own category administration. */
    public synchronized void addCategory(long categoryId, String name) {
        ContentCategoryModel model = new ContentCategoryModel();
        model.categoryId = categoryId;
        model.name = name;
        categories.put(categoryId, model);
    }

    private <T> void reply(IdlCallback<? super T> callback, T result) {
        T copy = copy(result);
        main.post(() -> callback.onSuccess(copy));
    }

    private void fail(IdlCallback<?> callback, String code, String reason) {
        main.post(() -> callback.onException(code, reason));
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        // A value that is not Serializable, and also null, is handed back as the very same object,
        // so the callback can share it with this server's maps. A reply from a remote server
        // always arrives as a new object.
        if (!(value instanceof Serializable)) {
            return value;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // Mate relations

    private MateInfoResponse mateInfo(long uid, long mateUid) {
        Set<Long> set = mates.get(uid);
        MateInfoResponse response = new MateInfoResponse();
        response.uid = uid;
        response.mateUid = mateUid;
        response.mate = set != null && set.contains(mateUid);
        response.mateCount = set == null ? 0 : set.size();
        return response;
    }

    @Override
    public synchronized void getMateInfo(long uid, long mateUid, IdlCallback<? super MateInfoResponse> callback) {
        reply(callback, mateInfo(uid, mateUid));
    }

    @Override
    public synchronized void addMate(long uid, long mateUid, IdlCallback<? super MateInfoResponse> callback) {
        mates.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(mateUid);
        reply(callback, mateInfo(uid, mateUid));
    }

    @Override
    public synchronized void removeMate(long uid, long mateUid, IdlCallback<? super Void> callback) {
        Set<Long> set = mates.get(uid);
        if (set != null) {
            set.remove(mateUid);
        }
        reply(callback, null);
    }

    // Likes, emotions and behaviour

    @Override
    public synchronized void getLikes(long postId, IdlCallback<? super CCGetLikesResponse> callback) {
        CCGetLikesResponse response = new CCGetLikesResponse();
        response.postId = postId;
        response.likeUids = new ArrayList<>(likes.getOrDefault(postId, Collections.emptySet()));
        reply(callback, response);
    }

    @Override
    public synchronized void getEmotions(long postId, IdlCallback<? super CCGetEmotionsResponse> callback) {
        CCGetEmotionsResponse response = new CCGetEmotionsResponse();
        response.postId = postId;
        response.emotions = new HashMap<>(emotions.getOrDefault(postId, Collections.emptyMap()));
        reply(callback, response);
    }

    /** "like" and "unlike" change the post's likes; any other action counts as an emotion. */
    @Override
    public synchronized void logContentInteraction(long postId, long uid, String action,
            IdlCallback<? super LogContentInteractionResponseModel> callback) {
        ContentObject post = posts.get(postId);
        if (post == null) {
            fail(callback, "err_not_found", "post " + postId + " not found");
            return;
        }
        Set<Long> likers = likes.computeIfAbsent(postId, k -> new LinkedHashSet<>());
        if ("like".equals(action)) {
            likers.add(uid);
        } else if ("unlike".equals(action)) {
            likers.remove(uid);
        } else {
            emotions.computeIfAbsent(postId, k -> new HashMap<>()).merge(action, 1, Integer::sum);
        }
        post.likedCount = likers.size();
        LogContentInteractionResponseModel response = new LogContentInteractionResponseModel();
        response.postId = postId;
        response.likedCount = likers.size();
        reply(callback, response);
    }

    // Settings and identity

    @Override
    public synchronized void queryNoticeReceiveSetting(long functionId, IdlCallback<? super QueryNoticeReceiveSettingResponse> callback) {
        QueryNoticeReceiveSettingResponse response = new QueryNoticeReceiveSettingResponse();
        response.functionId = functionId;
        response.receive = noticeSettings.getOrDefault(functionId, true);
        reply(callback, response);
    }

    @Override
    public synchronized void updateNoticeReceiveSetting(long functionId, boolean receive,
            IdlCallback<? super UpdateNoticeReceiveSettingResponse> callback) {
        noticeSettings.put(functionId, receive);
        UpdateNoticeReceiveSettingResponse response = new UpdateNoticeReceiveSettingResponse();
        response.functionId = functionId;
        response.receive = receive;
        reply(callback, response);
    }

    @Override
    public synchronized void getUserIdentity(long uid, IdlCallback<? super CCGetUserIdentityResponse> callback) {
        CCGetUserIdentityResponse response = new CCGetUserIdentityResponse();
        response.uid = uid;
        response.identity = recentPostIds(uid).isEmpty() ? "viewer" : "author";
        reply(callback, response);
    }

    // Group subscriptions

    @Override
    public synchronized void subscribe(String conversationId, long uid, IdlCallback<? super Void> callback) {
        if (conversationId == null || conversationId.isEmpty()) {
            fail(callback, "err_parameter", "conversationId is empty");
            return;
        }
        groupSubscriptions.add(conversationId + ":" + uid);
        reply(callback, null);
    }

    @Override
    public synchronized void unsubscribe(String conversationId, long uid, IdlCallback<? super Void> callback) {
        if (!groupSubscriptions.remove(conversationId + ":" + uid)) {
            fail(callback, "err_not_subscribed", conversationId + " is not subscribed");
            return;
        }
        reply(callback, null);
    }

    // Actions, points and forecasts

    @Override
    public synchronized void doActionBar(long postId, String action, IdlCallback<? super CCDoActionBarResponse> callback) {
        List<String> list = actions.computeIfAbsent(postId, k -> new ArrayList<>());
        list.add(action);
        CCDoActionBarResponse response = new CCDoActionBarResponse();
        response.postId = postId;
        response.action = action;
        response.count = Collections.frequency(list, action);
        reply(callback, response);
    }

    @Override
    public synchronized void doActionPoint(long postId, int added, IdlCallback<? super CCDoActionPointResponse> callback) {
        CCDoActionPointResponse response = new CCDoActionPointResponse();
        response.postId = postId;
        response.points = points.merge(postId, added, Integer::sum);
        reply(callback, response);
    }

    @Override
    public synchronized void queryActionSheets(long postId, IdlCallback<? super CCQueryActionSheetsResponse> callback) {
        CCQueryActionSheetsResponse response = new CCQueryActionSheetsResponse();
        response.postId = postId;
        response.actions = new ArrayList<>(new LinkedHashSet<>(actions.getOrDefault(postId, Collections.emptyList())));
        reply(callback, response);
    }

    @Override
    public synchronized void loadForecasts(IdlCallback<? super CCLoadForecastsResponse> callback) {
        CCLoadForecastsResponse response = new CCLoadForecastsResponse();
        response.postIds = new ArrayList<>();
        for (ContentObject post : posts.values()) {
            if (contentType(post) == CONTENT_TYPE_LIVE && !hidden.contains(post.postId)) {
                response.postIds.add(post.postId);
            }
        }
        reply(callback, response);
    }

    private static int contentType(ContentObject post) {
        return post.contentDetail == null ? 0 : post.contentDetail.contentType;
    }

    @Override
    public synchronized void queryCustomKeywords(long uid, IdlCallback<? super CCUserCustomKeywordQueryResponse> callback) {
        CCUserCustomKeywordQueryResponse response = new CCUserCustomKeywordQueryResponse();
        response.keywords = new ArrayList<>();
        for (ContentCategoryModel category : categories.values()) {
            response.keywords.add(category.name);
        }
        reply(callback, response);
    }

    // Categories and feeds

    @Override
    public synchronized void getCategory(long categoryId, IdlCallback<? super ContentCategoryModel> callback) {
        ContentCategoryModel category = categories.get(categoryId);
        if (category == null) {
            fail(callback, "err_not_found", "category " + categoryId + " not found");
            return;
        }
        reply(callback, category);
    }

    @Override
    public synchronized void queryCategories(IdlCallback<? super List<ContentCategoryModel>> callback) {
        reply(callback, new ArrayList<>(categories.values()));
    }

    /** Newest first. The cursor is an offset. */
    @Override
    public synchronized void fetchCategoryContents(FetchCategoryContentsRequestModel request,
            IdlCallback<? super FetchCategoryContentsResponseModel> callback) {
        List<ContentObject> feed = new ArrayList<>();
        for (ContentObject post : posts.values()) {
            if (!hidden.contains(post.postId) && Long.valueOf(request.categoryId).equals(postCategory.get(post.postId))) {
                feed.add(0, post);
            }
        }
        int offset;
        try {
            offset = Integer.parseInt(request.cursor);
        } catch (NumberFormatException e) {
            fail(callback, "err_parameter", "bad cursor " + request.cursor);
            return;
        }
        int end = Math.min(feed.size(), offset + Math.max(1, request.size));
        FetchCategoryContentsResponseModel response = new FetchCategoryContentsResponseModel();
        response.contents = new ArrayList<>(feed.subList(Math.min(offset, end), end));
        response.nextCursor = String.valueOf(end);
        response.hasMore = end < feed.size();
        reply(callback, response);
    }

    // Posts

    @Override
    public synchronized void publishPost(ContentObject post, long categoryId, IdlCallback<? super ResultMsg> callback) {
        ContentObject stored = copy(post);
        if (stored.postId == 0) {
            stored.postId = ++nextId;
        }
        posts.put(stored.postId, stored);
        postCategory.put(stored.postId, categoryId);
        ResultMsg result = new ResultMsg();
        result.success = true;
        result.id = stored.postId;
        result.msg = "published";
        reply(callback, result);
    }

    @Override
    public synchronized void deletePost(long postId, IdlCallback<? super Void> callback) {
        if (posts.remove(postId) == null) {
            fail(callback, "err_not_found", "post " + postId + " not found");
            return;
        }
        postCategory.remove(postId);
        reply(callback, null);
    }

    @Override
    public synchronized void hidePost(long postId, IdlCallback<? super Void> callback) {
        hidden.add(postId);
        reply(callback, null);
    }

    @Override
    public synchronized void getPost(long postId, String token, IdlCallback<? super ContentObject> callback) {
        ContentObject post = posts.get(postId);
        if (post == null || hidden.contains(postId)) {
            fail(callback, "err_not_found", "post " + postId + " not found");
            return;
        }
        reply(callback, post);
    }

    @Override
    public synchronized void fetchRecommendPosts(long postId, String cursor, int size,
            IdlCallback<? super FetchPostContentResponseModel> callback) {
        List<ContentObject> feed = new ArrayList<>();
        for (ContentObject post : posts.values()) {
            if (post.postId != postId && !hidden.contains(post.postId) && contentType(post) != 0) {
                feed.add(0, post);
            }
        }
        int offset = cursor == null ? 0 : Integer.parseInt(cursor);
        int end = Math.min(feed.size(), offset + Math.max(1, size));
        FetchPostContentResponseModel response = new FetchPostContentResponseModel();
        response.contents = new ArrayList<>(feed.subList(Math.min(offset, end), end));
        response.nextCursor = String.valueOf(end);
        response.hasMore = end < feed.size();
        reply(callback, response);
    }

    private List<Long> recentPostIds(long uid) {
        List<Long> ids = new ArrayList<>();
        for (ContentObject post : posts.values()) {
            if (post.author != null && post.author.uid == uid) {
                ids.add(0, post.postId);
            }
        }
        return ids;
    }

    @Override
    public synchronized void getUserRecentContent(long uid, IdlCallback<? super CCGetUserRecentContentResponse> callback) {
        CCGetUserRecentContentResponse response = new CCGetUserRecentContentResponse();
        response.uid = uid;
        response.postIds = recentPostIds(uid);
        reply(callback, response);
    }

    @Override
    public synchronized void sharePost(long postId, long uid, String target, IdlCallback<? super Void> callback) {
        shares.add(postId + ":" + uid + ":" + target);
        reply(callback, null);
    }

    // Comments

    @Override
    public synchronized void addComment(long postId, long uid, String content, IdlCallback<? super CommentModel> callback) {
        ContentObject post = posts.get(postId);
        if (post == null) {
            fail(callback, "err_not_found", "post " + postId + " not found");
            return;
        }
        CommentModel comment = new CommentModel();
        comment.commentId = ++nextId;
        comment.postId = postId;
        comment.uid = uid;
        comment.content = content;
        comments.put(comment.commentId, comment);
        post.commentsCount++;
        reply(callback, comment);
    }

    @Override
    public synchronized void deleteComment(long commentId, IdlCallback<? super CommentModel> callback) {
        CommentModel comment = comments.remove(commentId);
        if (comment == null) {
            fail(callback, "err_not_found", "comment " + commentId + " not found");
            return;
        }
        ContentObject post = posts.get(comment.postId);
        if (post != null && post.commentsCount > 0) {
            post.commentsCount--;
        }
        reply(callback, comment);
    }
}
