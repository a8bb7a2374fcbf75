/*
 * Plain server model; CCGetLikesResponseObject.fromIdl copies the uid list, giving an empty list
 * for null.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/**
 * Server answer: the users who like a post.
 */
public class CCGetLikesResponse implements java.io.Serializable {
    public long postId;
    public List<Long> likeUids;
}
