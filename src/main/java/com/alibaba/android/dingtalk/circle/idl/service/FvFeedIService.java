/*
 * Asynchronous calls on single posts: publishing into a category, deleting, hiding, reading one,
 * paging recommendations after a post, and a user's recent content; every answer comes through an
 * IdlCallback.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.ResultMsg;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentResponseModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;

/**
 * Circle server: posts (publish, delete, hide, read).
 */
public interface FvFeedIService {
    void publishPost(ContentObject post, long categoryId, IdlCallback<? super ResultMsg> callback);

    void deletePost(long postId, IdlCallback<? super Void> callback);

    void hidePost(long postId, IdlCallback<? super Void> callback);

    /**
     * Reads one post by id together with a token, the same kind of token ContentObject keeps per
     * post.
     */
    void getPost(long postId, String token, IdlCallback<? super ContentObject> callback);

    /** Video posts recommended after the given one, newest first, from the offset cursor on. */
    void fetchRecommendPosts(long postId, String cursor, int size, IdlCallback<? super FetchPostContentResponseModel> callback);

    /**
     * Answers with a circlebase model, unlike the other calls here, which use profession or
     * concircle models.
     */
    void getUserRecentContent(long uid, IdlCallback<? super CCGetUserRecentContentResponse> callback);
}
