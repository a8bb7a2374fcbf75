/*
 * Static helper with no instances that turns a chosen category, cursor, pinned-post model and
 * source tag into a page request of fixed size.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;

/**
 * Builds the circle's feed requests.
 */
public final class ProfessionCirclePresenter {
    /**
     * Every request built here asks for this many posts, whatever the caller.
     */
    public static final int PAGE_SIZE = 20;

    private ProfessionCirclePresenter() {
    }

    /** A page request for the category from the cursor on; null without a category. */
    public static FetchCategoryContentsRequestModel buildFetchRequest(ContentCategoryObject category, String cursor,
            FetchContentSpecialTopModel topModel, String source) {
        // Without a category there is no id to ask for, so the caller gets null and must not send
        // a request.
        if (category == null) {
            return null;
        }
        FetchCategoryContentsRequestModel request = new FetchCategoryContentsRequestModel();
        request.categoryId = category.categoryId;
        request.cursor = cursor;
        request.size = PAGE_SIZE;
        // A null cursor or top model passes through unchanged; this method checks neither.
        request.topModel = topModel;
        request.source = source;
        return request;
    }
}
