/*
 * Queries one user's custom keywords by uid and delivers the response to an IdlCallback typed with
 * it or with a supertype.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;

/**
 * Circle server: keywords a user can subscribe to (the names of the categories held).
 */
public interface CCOrgSubscribeIService {
    void queryCustomKeywords(long uid, IdlCallback<? super CCUserCustomKeywordQueryResponse> callback);
}
