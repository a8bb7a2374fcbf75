/*
 * One asynchronous call recording that a user shared a post to a target.
 */
package com.alibaba.android.dingtalk.circle.idl.service;


/**
 * Circle server: posts shared by users.
 */
public interface FvUserShareIService {
    void sharePost(long postId, long uid, String target, IdlCallback<? super Void> callback);
}
