/*
 * Asynchronous server calls for a per-function push receive flag and for a user's circle identity;
 * each answers through an IdlCallback rather than a return value.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.QueryNoticeReceiveSettingResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.UpdateNoticeReceiveSettingResponse;

/**
 * Circle server: a user's push settings and identity.
 */
public interface CCUserSettingIService {
    void queryNoticeReceiveSetting(long functionId, IdlCallback<? super QueryNoticeReceiveSettingResponse> callback);

    /**
     * Sends the wanted flag for the function id; queryNoticeReceiveSetting reads the same flag
     * back.
     */
    void updateNoticeReceiveSetting(long functionId, boolean receive, IdlCallback<? super UpdateNoticeReceiveSettingResponse> callback);

    void getUserIdentity(long uid, IdlCallback<? super CCGetUserIdentityResponse> callback);
}
