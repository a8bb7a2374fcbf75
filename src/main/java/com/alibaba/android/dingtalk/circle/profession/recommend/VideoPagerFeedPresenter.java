/*
 * Pages through the posts recommended after the pager's first post. load(false) asks from cursor
 * "0", each answer stores the server's next cursor and hasMore, and load(true) continues from that
 * cursor. The flags loading, loaded and hasMore are shared with PageListener, which clears loading
 * on success and on failure, so only one request runs at a time and paging waits for a successful
 * first page. RequestCallback, used with requestPost, hands a single re-fetched post to the view's
 * onPostUpdate. Every page result calls dismissLoading before the data or the error reaches the
 * view.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CircleLogger;
import unnamed.CircleRequestHelper;
import unnamed.PostPagerConfig;
import unnamed.UtTracker;

/**
 * Loads the posts recommended after the first post of a video pager, page by page, and single
 * posts for their ads and author.
 */
public class VideoPagerFeedPresenter {
    public static final int PAGE_SIZE = 10;
    /**
     * Shared by every presenter in the process, so two pagers opened on the same post still get
     * distinct request keys.
     */
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    /** The pager the posts go to. */
    public interface IVideoPostView {
        void showLoading(boolean initial);

        void dismissLoading(boolean success);

        void showError(boolean initial, String errorCode, String errorMessage);

        /** The first page. */
        void onShowData(FetchPostContentResponseObject response, boolean fromCache, boolean hasMore);

        /** A later page (isInitial false). */
        void updateContent(FetchPostContentResponseObject response, boolean fromCache, boolean hasMore, boolean isInitial);

        void onPostUpdate(ContentObject content);

        boolean isActive();
    }

    /** Hands a re-fetched post to the pager. */
    public static class RequestCallback implements ApiEventListener<ContentObject> {
        private final VideoPagerFeedPresenter presenter;

        public RequestCallback(VideoPagerFeedPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDataReceived(ContentObject content) {
            // A null answer is dropped, so the pager keeps the post it already shows.
            if (content != null) {
                presenter.view.onPostUpdate(content);
            }
        }

        @Override
        public void onException(String code, String reason) {
            CircleLogger.log("VPFP, ", "request post error: ", code, ", ", reason);
        }

        @Override
        public void onProgress(ContentObject data, int progress) {
        }
    }

    public String detailQueryInfo;
    public UtTracker tracker;
    public PostsPreviewDataBridgeManager.IDataBridge bridge;
    final IVideoPostView view;
    private final ContentObject first;
    private final PostPagerConfig config;
    private final String requestKey;
    /**
     * "0" is the cursor for the first page; load(false) always sends "0", whatever this holds.
     */
    private String cursor = "0";
    private boolean hasMore = true;
    private boolean loaded;
    private boolean loading;

    public VideoPagerFeedPresenter(IVideoPostView view, ContentObject first, PostPagerConfig config) {
        this.view = view;
        this.first = first;
        this.config = config;
        // Example: the third presenter created for post 42 gets "42_3".
        this.requestKey = first.postId + "_" + REQUESTS.incrementAndGet();
    }

    public String getRequestKey() {
        return requestKey;
    }

    public static void requestPost(long postId, String token, ApiEventListener<ContentObject> listener) {
        CircleRequestHelper.getInstance().getPost(postId, token, listener);
    }

    /** The first page, or with loadMore the next one; one load at a time. */
    public void load(boolean loadMore) {
        // A second call while one is in flight is ignored. Load-more is also ignored until a first
        // page has arrived, or once the server reported no more pages.
        if (loading || (loadMore && (!loaded || !hasMore))) {
            return;
        }
        loading = true;
        // true for the first page and false for a later one, so the view can show a different
        // loading state.
        view.showLoading(!loadMore);
        CircleRequestHelper.getInstance().fetchRecommendPosts(first.postId, loadMore ? cursor : "0", PAGE_SIZE,
                new PageListener(this, loadMore));
    }

    /** One page's answer. */
    static final class PageListener implements ApiEventListener<Object> {
        private final VideoPagerFeedPresenter presenter;
        private final boolean loadMore;

        PageListener(VideoPagerFeedPresenter presenter, boolean loadMore) {
            this.presenter = presenter;
            this.loadMore = loadMore;
        }

        @Override
        public void onDataReceived(Object data) {
            FetchPostContentResponseObject response = (FetchPostContentResponseObject) data;
            // Cleared before the view callbacks, so a load(true) triggered from inside them is not
            // blocked by the request that just ended.
            presenter.loading = false;
            presenter.loaded = true;
            // On a null response the previous cursor and hasMore are kept, and the null response
            // still goes to the view.
            if (response != null) {
                presenter.cursor = response.nextCursor;
                presenter.hasMore = response.hasMore;
            }
            presenter.view.dismissLoading(true);
            // The flag captured when the request was sent picks the view method, not the
            // presenter's state now.
            if (loadMore) {
                presenter.view.updateContent(response, false, presenter.hasMore, false);
            } else {
                presenter.view.onShowData(response, false, presenter.hasMore);
            }
        }

        @Override
        public void onException(String code, String reason) {
            // loaded is left unchanged, so a failed first page keeps load-more blocked until a
            // load(false) succeeds.
            presenter.loading = false;
            presenter.view.dismissLoading(false);
            // The error counts as initial only when the failed request was a first-page load.
            presenter.view.showError(!loadMore, code, reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
