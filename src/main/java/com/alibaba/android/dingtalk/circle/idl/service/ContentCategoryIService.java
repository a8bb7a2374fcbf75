/*
 * Asynchronous calls for the circle's categories: one by id, the full list, and one page of a
 * category's posts, each answered through an IdlCallback.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponseModel;

import java.util.List;

/**
 * Circle server: content categories and each category's feed.
 */
public interface ContentCategoryIService {
    void getCategory(long categoryId, IdlCallback<? super ContentCategoryModel> callback);

    void queryCategories(IdlCallback<? super List<ContentCategoryModel>> callback);

    /**
     * Pages by cursor: the request names category, cursor and size, and the answer gives
     * nextCursor and hasMore for the following call.
     */
    void fetchCategoryContents(FetchCategoryContentsRequestModel request, IdlCallback<? super FetchCategoryContentsResponseModel> callback);
}
