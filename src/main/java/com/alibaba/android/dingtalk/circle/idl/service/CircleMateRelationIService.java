/*
 * Asynchronous calls that read, add and remove the mate relation from uid to mateUid; read and add
 * answer with a MateInfoResponse, remove answers with success or an error only.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;

/**
 * Circle server: mate relations between users.
 */
public interface CircleMateRelationIService {
    void getMateInfo(long uid, long mateUid, IdlCallback<? super MateInfoResponse> callback);

    void addMate(long uid, long mateUid, IdlCallback<? super MateInfoResponse> callback);

    void removeMate(long uid, long mateUid, IdlCallback<? super Void> callback);
}
