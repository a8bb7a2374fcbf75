/*
 * PushFeedActivity reads receive from it to set its switch without firing the change listener.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer: whether pushes of a function are received.
 */
public class QueryNoticeReceiveSettingResponse implements java.io.Serializable {
    public long functionId;
    public boolean receive;
}
