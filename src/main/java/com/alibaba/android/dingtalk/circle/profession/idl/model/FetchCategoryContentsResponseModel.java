/*
 * Page answering fetchCategoryContents; nextCursor and hasMore feed the following request, and
 * FetchCategoryContentsResponseObject.fromIdl copies it for the app.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.List;

/**
 * Server answer: one page of a category's feed.
 */
public class FetchCategoryContentsResponseModel implements java.io.Serializable {
    public String nextCursor;
    public boolean hasMore;
    public List<ContentObject> contents;
}
