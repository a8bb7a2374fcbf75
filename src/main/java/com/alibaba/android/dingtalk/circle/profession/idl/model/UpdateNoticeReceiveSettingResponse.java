/*
 * Has the same two fields as QueryNoticeReceiveSettingResponse but is a distinct type, not a
 * subclass of it.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer to a notice setting change: the value now held.
 */
public class UpdateNoticeReceiveSettingResponse implements java.io.Serializable {
    public long functionId;
    public boolean receive;
}
