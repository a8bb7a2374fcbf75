/*
 * Serializable record of one category's id and display name.
 */
package com.alibaba.android.dingtalk.circle.idl.concircle.model.category;

/**
 * A content category as the server holds it.
 */
public class ContentCategoryModel implements java.io.Serializable {
    public long categoryId;
    public String name;
}
