/*
 * Serializable server model with a user id and the ids of that user's recent posts.
 */
package com.alibaba.android.dingtalk.circlebase.idl.model;

import java.util.List;

/**
 * Server answer: a user's posts, newest first.
 */
public class CCGetUserRecentContentResponse implements java.io.Serializable {
    public long uid;
    public List<Long> postIds;
}
