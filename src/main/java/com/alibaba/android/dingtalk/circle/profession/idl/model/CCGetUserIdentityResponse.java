/*
 * Plain server model answering getUserIdentity; its fromIdl counterpart copies uid and identity
 * unchanged.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer: a user's identity in the circle (author once the user has posted, else viewer).
 */
public class CCGetUserIdentityResponse implements java.io.Serializable {
    public long uid;
    public String identity;
}
