/*
 * Callback for looking up a public conversation before opening it. A found conversation is opened
 * with the stored title, and a failed lookup falls back to opening it by the stored id, so the
 * user is navigated either way.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ImLogger;
import unnamed.StringUtils2;

final class PublicConversationCallback implements Callback<Conversation> {
    final Activity activity;
    /**
     * Read only by the fallback in onException.
     */
    final String conversationId;
    /**
     * Always false, and passed unchanged to both openConversation and openConversationById.
     */
    final boolean flag = false;
    final String title;
    final IMInterfaceImpl impl;

    PublicConversationCallback(IMInterfaceImpl impl, Activity activity, String title, String conversationId) {
        this.impl = impl;
        this.activity = activity;
        this.title = title;
        this.conversationId = conversationId;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        // The title is used only on this path, because the by-id fallback does not take one. A
        // null conversation is passed on unchanged.
        this.impl.openConversation(this.activity, conversation, this.flag, this.title);
    }

    public final void onException(String code, String reason) {
        // The error is only logged. The conversation is then opened by id, so navigation still
        // happens after a failed lookup.
        ImLogger.log("im", null, StringUtils2.concat("navToPublicConversationAndUpdateTag onException s:", code, ", s1:", reason));
        this.impl.openConversationById(this.activity, this.conversationId, this.flag);
    }
}
