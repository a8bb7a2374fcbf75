/*
 * Asynchronous calls to add a user's comment to a post and to delete a comment by id; both answer
 * with the comment.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;

/**
 * Circle server: comments on posts.
 */
public interface FvCommentIService {
    void addComment(long postId, long uid, String content, IdlCallback<? super CommentModel> callback);

    void deleteComment(long commentId, IdlCallback<? super CommentModel> callback);
}
