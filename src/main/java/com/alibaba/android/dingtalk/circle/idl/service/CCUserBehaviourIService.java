/*
 * Asynchronous call that logs one user action on a post; the answer or an error code arrives later
 * through the IdlCallback.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.LogContentInteractionResponseModel;

/**
 * Circle server: records what users do with posts (like, unlike, emotions).
 */
public interface CCUserBehaviourIService {
    void logContentInteraction(long postId, long uid, String action, IdlCallback<? super LogContentInteractionResponseModel> callback);
}
