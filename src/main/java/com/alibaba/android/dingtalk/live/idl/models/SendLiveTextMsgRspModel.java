/*
 * Plain response model with a single message id.
 */
package com.alibaba.android.dingtalk.live.idl.models;

public final class SendLiveTextMsgRspModel {
    public long messageId;
}
