/*
 * Sends each circle server request to a service looked up by its interface type and reports the
 * outcome to an ApiEventListener. setService must have put the matching service in place first, or
 * the call never reaches a server. A missing service is reported in one of two ways: most methods
 * post a runnable of a numbered helper class built from the listener, while the group, action and
 * keyword calls build their IdlCallback first and fail that same callback through failMissing.
 * Either way, the report arrives on the main thread after the call has already returned. The three
 * nested callbacks supply the conversion step for their calls.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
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
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The circle's RPC facade: one method per server call. Each call goes to its service with a
 * callback that turns the server's answer into the app's object form for the listener. When the
 * service is missing, the listener fails with "err_parameter" on the main thread.
 */
public class CircleRequestHelper {

    /**
     * The single shared instance; its service map is filled by setService and read by every
     * request method.
     */
    private static final CircleRequestHelper INSTANCE = new CircleRequestHelper();

    /**
     * Keyed by the service interface's Class; ConcurrentHashMap lets setService run on one thread
     * while requests read on others.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static CircleRequestHelper getInstance() {
        return INSTANCE;
    }

    /** Sets (or, with null, removes) the service that serves calls of the given type. */
    public <T> void setService(Class<T> type, T service) {
        // ConcurrentHashMap.put throws NullPointerException on a null value, so null removes the
        // entry instead; after that, every call of that type takes its missing-service path.
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    /**
     * Class.cast passes null through, so an unregistered type gives null; setService is the only
     * writer and is typed, so the stored value always fits its key and the cast does not throw.
     */
    private <T> T service(Class<T> type) {
        return type.cast(services.get(type));
    }

    /**
     * Routes every missing-service report to the main thread, even when the request was made on a
     * worker thread.
     */
    private static void post(Runnable runnable) {
        MainThreadHandler.getHandler().post(runnable);
    }

    /**
     * Fails the same callback a present service would have received, so that callback's failure
     * handling runs; the message names the interface, for example "CCActionIService is null".
     */
    private static void failMissing(IdlCallback<?> callback, String serviceName) {
        post(() -> callback.onException("err_parameter", serviceName + " is null"));
    }

    // Mate relations

    public void getMateInfo(long uid, long mateUid, ApiEventListener listener) {
        // The service is looked up anew on each call, so a service set or removed by setService
        // takes effect on the next request.
        CircleMateRelationIService service = service(CircleMateRelationIService.class);
        if (service == null) {
            post(new CircleRequestHelper$148(this, listener));
            return;
        }
        // uid and mateUid go to the service in this order; CircleRequestHelper$3 receives the
        // answer for the listener.
        service.getMateInfo(uid, mateUid, new CircleRequestHelper$3(this, listener));
    }

    /**
     * Same shape as getMateInfo with its own pair of classes, one posted when the service is
     * missing and one given to the service; the missing-service answer therefore lives in a
     * separate class per method.
     */
    public void addMate(long uid, long mateUid, ApiEventListener listener) {
        CircleMateRelationIService service = service(CircleMateRelationIService.class);
        if (service == null) {
            post(new CircleRequestHelper$4(this, listener));
            return;
        }
        service.addMate(uid, mateUid, new CircleRequestHelper$5(this, listener));
    }

    public void removeMate(long uid, long mateUid, ApiEventListener listener) {
        CircleMateRelationIService service = service(CircleMateRelationIService.class);
        if (service == null) {
            post(new CircleRequestHelper$6(this, listener));
            return;
        }
        service.removeMate(uid, mateUid, new CircleRequestHelper$7(this, listener));
    }

    // Likes and emotions

    public void getLikes(long postId, ApiEventListener listener) {
        CCContentCommentIService service = service(CCContentCommentIService.class);
        if (service == null) {
            post(new CircleRequestHelper$12(this, listener));
            return;
        }
        // getLikes and getEmotions use the same service and post id but answer through different
        // classes.
        service.getLikes(postId, new CircleRequestHelper$14(this, listener));
    }

    public void getEmotions(long postId, ApiEventListener listener) {
        CCContentCommentIService service = service(CCContentCommentIService.class);
        if (service == null) {
            post(new CircleRequestHelper$34(this, listener));
            return;
        }
        service.getEmotions(postId, new CircleRequestHelper$36(this, listener));
    }

    /**
     * The action string reaches the service unchanged; nothing here checks it for null or empty.
     */
    public void logContentInteraction(long postId, long uid, String action, ApiEventListener listener) {
        CCUserBehaviourIService service = service(CCUserBehaviourIService.class);
        if (service == null) {
            post(new CircleRequestHelper$146(this, listener));
            return;
        }
        service.logContentInteraction(postId, uid, action, new CircleRequestHelper$147(this, listener));
    }

    // User settings

    public void queryNoticeReceiveSetting(long functionId, ApiEventListener listener) {
        CCUserSettingIService service = service(CCUserSettingIService.class);
        if (service == null) {
            post(new CircleRequestHelper$15(this, listener));
            return;
        }
        // functionId selects which notice setting is read; updateNoticeReceiveSetting writes the
        // receive flag for the same id.
        service.queryNoticeReceiveSetting(functionId, new CircleRequestHelper$16(this, listener));
    }

    public void updateNoticeReceiveSetting(long functionId, boolean receive, ApiEventListener listener) {
        CCUserSettingIService service = service(CCUserSettingIService.class);
        if (service == null) {
            post(new CircleRequestHelper$17(this, listener));
            return;
        }
        service.updateNoticeReceiveSetting(functionId, receive, new CircleRequestHelper$18(this, listener));
    }

    /**
     * Also on the user setting service; CircleRequestHelper$128 handles a missing service and
     * CircleRequestHelper$126 the answer.
     */
    public void getUserIdentity(long uid, ApiEventListener listener) {
        CCUserSettingIService service = service(CCUserSettingIService.class);
        if (service == null) {
            post(new CircleRequestHelper$128(this, listener));
            return;
        }
        service.getUserIdentity(uid, new CircleRequestHelper$126(this, listener));
    }

    // Group subscriptions: the outcome goes to CircleEventCenter as a GroupSubscribeEvent.

    public void subscribeForGroup(String conversationId, long uid) {
        // The callback is built before the lookup so the missing-service path can fail it too;
        // CircleRequestHelper$45 carries the conversation id and uid, and CircleRequestHelper$46
        // wraps it as the IdlCallback.
        IdlCallback<Void> callback = new CircleRequestHelper$46(this, new CircleRequestHelper$45(this, conversationId, uid));
        CCGroupSubscribeIService service = service(CCGroupSubscribeIService.class);
        if (service == null) {
            failMissing(callback, "CCGroupSubscribeIService");
            return;
        }
        service.subscribe(conversationId, uid, callback);
    }

    public void unSubscribeForGroup(String conversationId, long uid) {
        // Built the same way as in subscribeForGroup, from CircleRequestHelper$47 and
        // CircleRequestHelper$48.
        IdlCallback<Void> callback = new CircleRequestHelper$48(this, new CircleRequestHelper$47(this, conversationId, uid));
        CCGroupSubscribeIService service = service(CCGroupSubscribeIService.class);
        if (service == null) {
            failMissing(callback, "CCGroupSubscribeIService");
            return;
        }
        service.unsubscribe(conversationId, uid, callback);
    }

    // Post actions and forecasts

    public void doActionBar(long postId, String action, ApiEventListener listener) {
        // The action calls share this pattern: one callback per call, used either by the service
        // or by failMissing, so the listener hears of a missing service through the same callback
        // class as of a server answer.
        IdlCallback<Object> callback = new CircleRequestHelper$49(this, listener);
        CCActionIService service = service(CCActionIService.class);
        if (service == null) {
            failMissing(callback, "CCActionIService");
            return;
        }
        service.doActionBar(postId, action, callback);
    }

    /**
     * points is passed unchanged; no range is checked here, so zero or negative values reach the
     * service.
     */
    public void doActionPoint(long postId, int points, ApiEventListener listener) {
        IdlCallback<Object> callback = new CircleRequestHelper$50(this, listener);
        CCActionIService service = service(CCActionIService.class);
        if (service == null) {
            failMissing(callback, "CCActionIService");
            return;
        }
        service.doActionPoint(postId, points, callback);
    }

    public void queryActionSheets(long postId, ApiEventListener listener) {
        IdlCallback<Object> callback = new CircleRequestHelper$52(this, listener);
        CCActionIService service = service(CCActionIService.class);
        if (service == null) {
            failMissing(callback, "CCActionIService");
            return;
        }
        service.queryActionSheets(postId, callback);
    }

    /**
     * Takes no arguments beyond the listener; the whole forecast list comes back through
     * CircleRequestHelper$53.
     */
    public void loadForecasts(ApiEventListener listener) {
        IdlCallback<Object> callback = new CircleRequestHelper$53(this, listener);
        CCActionIService service = service(CCActionIService.class);
        if (service == null) {
            failMissing(callback, "CCActionIService");
            return;
        }
        service.loadForecasts(callback);
    }

    /**
     * Depends on the org subscription service rather than CCActionIService, so it fails by itself
     * when only that service is missing.
     */
    public void queryCustomKeywords(long uid, ApiEventListener listener) {
        IdlCallback<Object> callback = new CircleRequestHelper$93(this, listener);
        CCOrgSubscribeIService service = service(CCOrgSubscribeIService.class);
        if (service == null) {
            failMissing(callback, "CCOrgSubscribeIService");
            return;
        }
        service.queryCustomKeywords(uid, callback);
    }

    // Categories and their feeds

    public void getCategory(long categoryId, ApiEventListener listener) {
        // getCategory, queryCategories and fetchContentsForCategory all post
        // CircleRequestHelper$110 when the category service is missing, so the three share one
        // missing-service answer.
        ContentCategoryIService service = service(ContentCategoryIService.class);
        if (service == null) {
            post(new CircleRequestHelper$110(this, listener));
            return;
        }
        service.getCategory(categoryId, new CircleRequestHelper$109(this, listener));
    }

    public void queryCategories(ApiEventListener listener) {
        ContentCategoryIService service = service(ContentCategoryIService.class);
        if (service == null) {
            post(new CircleRequestHelper$110(this, listener));
            return;
        }
        // CategoriesCallback turns the list answer into a ContentCategoryResultObject before the
        // listener sees it.
        service.queryCategories(new CategoriesCallback(listener));
    }

    public void fetchContentsForCategory(FetchCategoryContentsRequestModel request, ApiEventListener listener) {
        ContentCategoryIService service = service(ContentCategoryIService.class);
        if (service == null) {
            post(new CircleRequestHelper$110(this, listener));
            return;
        }
        // The request model goes to the service unchanged; CategoryContentsCallback converts the
        // page answer.
        service.fetchCategoryContents(request, new CategoryContentsCallback(listener));
    }

    // Posts

    public void publishPost(ContentObject post, long categoryId, ApiEventListener listener) {
        // publishPost, getUserRecentContent and getPost post the same CircleRequestHelper$135 when
        // the feed service is missing, while deletePost and fetchRecommendPosts share
        // CircleRequestHelper$137.
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$135(this, listener));
            return;
        }
        service.publishPost(post, categoryId, new CircleRequestHelper$136(this, listener));
    }

    public void deletePost(long postId, ApiEventListener listener) {
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$137(this, listener));
            return;
        }
        service.deletePost(postId, new CircleRequestHelper$139(this, listener));
    }

    public void hidePost(long postId, ApiEventListener listener) {
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$140(this, listener));
            return;
        }
        // Hiding and deleting a post each take only the post id but answer through separate
        // classes.
        service.hidePost(postId, new CircleRequestHelper$141(this, listener));
    }

    public void getUserRecentContent(long uid, ApiEventListener listener) {
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$135(this, listener));
            return;
        }
        // Looked up on the feed service but answered through CircleRequestHelper$41.
        service.getUserRecentContent(uid, new CircleRequestHelper$41(this, listener));
    }

    public void sharePost(long postId, long uid, String target, ApiEventListener listener) {
        // Uses the share service; CircleRequestHelper$43 handles a missing one and
        // CircleRequestHelper$42 the answer.
        FvUserShareIService service = service(FvUserShareIService.class);
        if (service == null) {
            post(new CircleRequestHelper$43(this, listener));
            return;
        }
        service.sharePost(postId, uid, target, new CircleRequestHelper$42(this, listener));
    }

    public void getPost(long postId, String token, ApiEventListener listener) {
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$135(this, listener));
            return;
        }
        // token goes to the service along with the id; ResultCallback is parameterised with
        // ContentObject, the single-post type the listener gets.
        service.getPost(postId, token, new ResultCallback<ContentObject>(listener));
    }

    public void fetchRecommendPosts(long postId, String cursor, int size, ApiEventListener listener) {
        FvFeedIService service = service(FvFeedIService.class);
        if (service == null) {
            post(new CircleRequestHelper$137(this, listener));
            return;
        }
        // cursor and size page through the recommendations that follow postId;
        // RecommendPostsCallback converts each page.
        service.fetchRecommendPosts(postId, cursor, size, new RecommendPostsCallback(listener));
    }

    // Comments

    public void addComment(long postId, long uid, String content, ApiEventListener listener) {
        FvCommentIService service = service(FvCommentIService.class);
        if (service == null) {
            post(new CircleRequestHelper$142(this, listener));
            return;
        }
        // postId, uid and content reach the service unchanged; CircleRequestHelper$143 receives
        // the answer.
        service.addComment(postId, uid, content, new CircleRequestHelper$143(this, listener));
    }

    public void deleteComment(long commentId, ApiEventListener listener) {
        FvCommentIService service = service(FvCommentIService.class);
        if (service == null) {
            post(new CircleRequestHelper$144(this, listener));
            return;
        }
        // Deletion is by comment id alone, with no post id.
        service.deleteComment(commentId, new CircleRequestHelper$145(this, listener));
    }

    /** Category list answer → ContentCategoryResultObject. */
    static final class CategoriesCallback extends ConvertingCallback {
        /**
         * Only the listener is kept; the conversion below is the one part each subclass adds.
         */
        CategoriesCallback(ApiEventListener listener) {
            super(listener);
        }

        /**
         * The cast is unchecked because element types are erased: a response that is not a List
         * throws ClassCastException here, while wrongly typed elements fail only where they are
         * read.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Object convert(Object response) {
            return ContentCategoryResultObject.fromIdl((List<ContentCategoryModel>) response);
        }
    }

    /** Recommended posts page answer → FetchPostContentResponseObject. */
    static final class RecommendPostsCallback extends ConvertingCallback {
        RecommendPostsCallback(ApiEventListener listener) {
            super(listener);
        }

        @Override
        public Object convert(Object response) {
            // A response of another type throws ClassCastException inside the callback; a null
            // passes the cast and is handed to fromIdl as null.
            return FetchPostContentResponseObject.fromIdl((FetchPostContentResponseModel) response);
        }
    }

    /** Category feed page answer → FetchCategoryContentsResponseObject. */
    static final class CategoryContentsCallback extends ConvertingCallback {
        CategoryContentsCallback(ApiEventListener listener) {
            super(listener);
        }

        @Override
        public Object convert(Object response) {
            // Same pattern: cast to the page model, then build the object form the listener
            // receives.
            return FetchCategoryContentsResponseObject.fromIdl((FetchCategoryContentsResponseModel) response);
        }
    }
}
