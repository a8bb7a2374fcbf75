/*
 * Plain serializable holder; CCUserCustomKeywordQueryObject.fromIdl copies its list, turning null
 * into an empty list.
 */
package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models;

import java.util.List;

/**
 * Server answer: the keywords a user can subscribe to.
 */
public class CCUserCustomKeywordQueryResponse implements java.io.Serializable {
    public List<String> keywords;
}
