/*
 * Subscribe and unsubscribe both take a conversation id and a uid; the callback is typed on Void,
 * so it carries no value.
 */
package com.alibaba.android.dingtalk.circle.idl.service;


/**
 * Circle server: group conversations subscribed to a user's circle content.
 */
public interface CCGroupSubscribeIService {
    void subscribe(String conversationId, long uid, IdlCallback<? super Void> callback);

    void unsubscribe(String conversationId, long uid, IdlCallback<? super Void> callback);
}
