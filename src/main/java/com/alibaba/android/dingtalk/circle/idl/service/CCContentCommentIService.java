/*
 * Fetches a post's likes or emotions by post id. The response reaches the given IdlCallback, which
 * may accept any supertype of the response type.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;

/**
 * Circle server: likes and emotions given to posts.
 */
public interface CCContentCommentIService {
    void getLikes(long postId, IdlCallback<? super CCGetLikesResponse> callback);

    void getEmotions(long postId, IdlCallback<? super CCGetEmotionsResponse> callback);
}
