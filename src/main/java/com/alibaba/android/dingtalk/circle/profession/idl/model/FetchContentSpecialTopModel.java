package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * A pinned post sent with a category's first page.
 */
public class FetchContentSpecialTopModel implements java.io.Serializable {
}
