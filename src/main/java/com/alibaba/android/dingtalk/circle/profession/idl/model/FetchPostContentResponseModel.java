/*
 * Page answering fetchRecommendPosts, shaped like the category page;
 * FetchPostContentResponseObject.fromIdl copies it, list included.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.List;

/**
 * Server answer: one page of recommended posts.
 */
public class FetchPostContentResponseModel implements java.io.Serializable {
    public String nextCursor;
    public boolean hasMore;
    public List<ContentObject> contents;
}
