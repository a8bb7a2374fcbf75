/*
 * Plain serializable model handed to the callback of
 * CCUserBehaviourIService.logContentInteraction.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer to a logged interaction: the post's like count after it.
 */
public class LogContentInteractionResponseModel implements java.io.Serializable {
    public long postId;
    public int likedCount;
}
