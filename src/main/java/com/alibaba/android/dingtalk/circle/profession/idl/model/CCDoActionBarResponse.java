/*
 * Plain serializable server model; CCDoActionBarResponseObject.fromIdl copies its three fields
 * into the app's form.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer to an action-bar action: how often the post got that action.
 */
public class CCDoActionBarResponse implements java.io.Serializable {
    public long postId;
    public String action;
    public int count;
}
