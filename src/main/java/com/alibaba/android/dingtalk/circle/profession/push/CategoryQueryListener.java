/*
 * Forwards the result of a category query to the presenter's view. A received result is cast and
 * passed on as it is. An error is logged and reported to the view as a null result, so success and
 * failure both end in onLoadCategoryCompleted. Progress events are ignored.
 */
package com.alibaba.android.dingtalk.circle.profession.push;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.CircleLogger;

final class CategoryQueryListener implements ApiEventListener {

    final PushFeedPresenter presenter;

    CategoryQueryListener(PushFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataReceived(Object data) {
        // The response is cast without a type check, so the caller must deliver a
        // ContentCategoryResultObject or null.
        ContentCategoryResultObject resultObject = (ContentCategoryResultObject) data;
        // The view is read from the presenter at callback time and may be null, so each callback
        // checks it first.
        if (presenter.view != null) {
            presenter.view.onLoadCategoryCompleted(resultObject);
        }
    }

    @Override
    public void onException(String s, String s1) {
        CircleLogger.log("queryCategories error ", ", s ", s, ", s1 ", s1);
        if (presenter.view != null) {
            presenter.view.onLoadCategoryCompleted(null);
        }
    }

    @Override
    public void onProgress(Object o, int i) {

    }
}
