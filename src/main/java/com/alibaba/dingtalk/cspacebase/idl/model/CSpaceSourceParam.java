/*
 * Plain holder of a conversation id and an operation name.
 */
package com.alibaba.dingtalk.cspacebase.idl.model;

/** Where files sent to a chat come from and what is done with them. */
public class CSpaceSourceParam {
    public String cid;
    public String operate;
}
