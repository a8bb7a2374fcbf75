/*
 * Plain request model for a text message: the conversation cid, a uuid, the text and extra
 * key-value pairs.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import java.util.Map;

public final class SendLiveTextMsgReqModel {
    public String cid;
    public String uuid;
    public String content;
    public Map<String, String> extension;
}
