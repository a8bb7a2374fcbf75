/*
 * success tells whether the change worked; msg and id come along with it.
 */
package com.alibaba.android.dingtalk.circle.idl.concircle.model;

/**
 * Server answer to a post change.
 */
public class ResultMsg implements java.io.Serializable {
    public boolean success;
    public String msg;
    public long id;
}
