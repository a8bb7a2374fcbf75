/*
 * Pages through the contents of one category and reports each page to an IPushFeedView through
 * onPushFeedCompleted. refresh resets the cursor and asks for the first page, and loadMore asks
 * for the next page from the stored cursor. Both claim the loading flag before calling fetchFeed,
 * so only one request runs at a time. The no-network, null-request, response and error paths clear
 * the flag again. Each response writes cursor and hasMore, and the next call reads them.
 */
package com.alibaba.android.dingtalk.circle.profession.push;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.presenter.ProfessionCirclePresenter;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContextHolder;
import unnamed.CategoryCache;
import unnamed.CircleLogger;
import unnamed.CircleRequestHelper;

public final class PushFeedPresenter {

    public interface IPushFeedView {

        void onPushFeedCompleted(List<ContentObject> items, boolean refresh, boolean hasMore);

        void onLoadCategoryCompleted(ContentCategoryResultObject categoryResult);

    }

    /**
     * Set while a request is in flight. getAndSet in refresh and loadMore lets only the first
     * caller through.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Paging position sent with the next request. refresh puts it back to "0", and each response
     * replaces it with nextCursor.
     */
    String cursor = "0";
    boolean hasMore = true;

    final ContentCategoryObject category;
    final String source;

    final IPushFeedView view;
    private final FetchContentSpecialTopModel topModel;

    public PushFeedPresenter(ContentCategoryObject category, FetchContentSpecialTopModel topModel, String source, IPushFeedView view) {
        this.view = view;
        this.category = category;
        this.topModel = topModel;
        this.source = source;
    }

    public final void refresh(boolean needIncludeTopModel) {
        // A call made while a fetch is running is dropped with no view callback.
        if (loading.getAndSet(true)) {return;}

        cursor = "0";
        hasMore = true;

        fetchFeed(true, needIncludeTopModel);
    }

    public final void loadMore() {
        // Once a page has reported no more data, the view is told at once with an empty result and
        // no request is sent.
        if (!hasMore) {
            if (view != null) {
                view.onPushFeedCompleted(null, false, false);
            }
            return;
        }

        if (loading.getAndSet(true)) {return;}

        fetchFeed(false, false);
    }

    private void fetchFeed(final boolean refresh, final boolean needIncludeTopModel) {
        if (isViewDetached()) {return;}
        // Without a network the view gets an empty result with hasMore false, and the flag is
        // released so a later call can retry.
        if (!NetworkUtils.isNetWorkAvailable(AppContextHolder.getInstance().getContext())) {
            view.onPushFeedCompleted(null, refresh, false);
            loading.set(false);
            return;
        }
        if (refresh) {
            // The cached state for this category is reset only on refresh, before the first page
            // is requested.
            CategoryCache.getInstance().resetCategory(category.categoryId);
        }

        // The top model is sent only on a refresh that asks for it, and never with a later page.
        FetchCategoryContentsRequestModel req = ProfessionCirclePresenter.buildFetchRequest(category, cursor
                , (refresh && needIncludeTopModel) ? topModel : null, source);
        // A request that cannot be built releases the flag without calling the view.
        if (req == null) { loading.set(false); return; }

        CircleRequestHelper.getInstance().fetchContentsForCategory(req, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                FetchCategoryContentsResponseObject rspObj = (FetchCategoryContentsResponseObject) data;
                if (rspObj != null) {
                    // These values drive the next loadMore. For example, hasMore false makes
                    // loadMore answer from the guard without a request.
                    cursor = rspObj.nextCursor;
                    hasMore = rspObj.hasMore;
                    view.onPushFeedCompleted(rspObj.contents, refresh, hasMore);
                } else {
                    view.onPushFeedCompleted(null, refresh, false);
                }
                loading.set(false);
            }

            @Override
            public void onException(String s, String s1) {
                CircleLogger.log("fetch push feed error ", ", s ", s, ", s1 ", s1);
                loading.set(false);
                view.onPushFeedCompleted(null, refresh, false);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }

    private boolean isViewDetached() {
        return view == null;
    }
}
