package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ImLogger;
import unnamed.StringUtils2;

final class IMInterfaceImpl$25 implements Callback<Conversation> {
    final Activity val$activity;
    final String val$conversationId;
    /**
     * Always false, and passed unchanged to both openConversation and openConversationById.
     */
    final boolean val$flag = false;
    final String val$title;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$25(IMInterfaceImpl iMInterfaceImpl, Activity activity, String str, String str2) {
        this.this$0 = iMInterfaceImpl;
        this.val$activity = activity;
        this.val$title = str;
        this.val$conversationId = str2;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        Conversation conversation2 = conversation;
        this.this$0.openConversation(this.val$activity, conversation2, this.val$flag, this.val$title);
    }

    public final void onException(String code, String reason) {
        // The error is only logged. The conversation is then opened by id, so navigation still
        // happens after a failed lookup.
        ImLogger.log("im", null, StringUtils2.concat(new String[]{"navToPublicConversationAndUpdateTag onException s:", code, ", s1:", reason}));
        this.this$0.openConversationById(this.val$activity, this.val$conversationId, this.val$flag);
    }
}
