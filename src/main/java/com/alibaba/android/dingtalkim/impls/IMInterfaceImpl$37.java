package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.AppContextHolder;
import unnamed.ResourceIds;

/**
 * Loads a conversation, then a message by id within it. A missing conversation gets a localized
 * error instead of a fixed one.
 */
final class IMInterfaceImpl$37 implements Callback<Conversation> {
    final IMInterfaceImpl this$0;
    final long val$messageId;
    final ApiEventListener val$resultListener;

    IMInterfaceImpl$37(IMInterfaceImpl iMInterfaceImpl, long j, ApiEventListener ae) {
        this.this$0 = iMInterfaceImpl;
        this.val$messageId = j;
        this.val$resultListener = ae;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        Conversation conversation2 = conversation;
        if (conversation2 != null) {
            conversation2.getMessage(this.val$messageId, new IMInterfaceImpl$37$1(this));
        } else {
            // A null conversation is reported with code "0" and the localized unknown-error text.
            this.val$resultListener.onException("0", AppContextHolder.getInstance().getContext().getString(ResourceIds.string.unknown_error));
        }
    }

    public final void onException(String code, String reason) {
        this.val$resultListener.onException(code, reason);
    }
}
