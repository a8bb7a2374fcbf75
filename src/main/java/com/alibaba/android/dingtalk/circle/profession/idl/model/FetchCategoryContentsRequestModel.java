/*
 * Filled by ProfessionCirclePresenter.buildFetchRequest, which sets size to its PAGE_SIZE of 20
 * and passes cursor, top model and source through.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Request for one page of a category's feed.
 */
public class FetchCategoryContentsRequestModel implements java.io.Serializable {
    public long categoryId;
    public String cursor;
    public int size;
    public FetchContentSpecialTopModel topModel;
    public String source;
}
