package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Second step of a message lookup: the conversation is loaded first, then the message is fetched
 * by id inside it.
 */
final class IMInterfaceImpl$21 implements Callback<Conversation> {
    final IMInterfaceImpl this$0;
    final long val$messageId;
    final ApiEventListener val$resultListener;

    IMInterfaceImpl$21(IMInterfaceImpl iMInterfaceImpl, long j, ApiEventListener ae) {
        this.this$0 = iMInterfaceImpl;
        this.val$messageId = j;
        this.val$resultListener = ae;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        Conversation conversation2 = conversation;
        if (conversation2 != null) {
            conversation2.getMessage(this.val$messageId, new IMInterfaceImpl$21$1(this));
        } else {
            // A null conversation is reported with code "404", so getMessage is never called on
            // null.
            this.val$resultListener.onException("404", "Conversation is null");
        }
    }

    public final void onException(String code, String reason) {
        this.val$resultListener.onException(code, reason);
    }
}
