/*
 * Answer of both getMateInfo and addMate; MateInfoResponseObject.fromIdl copies its four fields
 * unchanged.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Server answer on a mate relation: whether mateUid is a mate of uid, and uid's mate count.
 */
public class MateInfoResponse implements java.io.Serializable {
    public long uid;
    public long mateUid;
    public boolean mate;
    public int mateCount;
}
