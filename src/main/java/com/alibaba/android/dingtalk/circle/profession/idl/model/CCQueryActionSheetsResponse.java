/*
 * Plain server model; CCQueryActionSheetsResponseObject.fromIdl copies the action list, turning
 * null into an empty list.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/**
 * Server answer: the actions a post got, each once.
 */
public class CCQueryActionSheetsResponse implements java.io.Serializable {
    public long postId;
    public List<String> actions;
}
