/*
 * Plain serializable server model, copied field by field into CCDoActionPointResponseObject by its
 * fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer to an action point: the post's point total.
 */
public class CCDoActionPointResponse implements java.io.Serializable {
    public long postId;
    public int points;
}
