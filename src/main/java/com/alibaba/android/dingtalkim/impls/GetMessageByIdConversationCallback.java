/*
 * First step of IMInterfaceImpl.getMessageById. Once the conversation for the cid is loaded, it
 * asks that conversation for message messageId and lets GetMessageByIdCallback report back to
 * resultListener. Every path either calls resultListener itself or passes that job to
 * GetMessageByIdCallback.
 */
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
final class GetMessageByIdConversationCallback implements Callback<Conversation> {
    final IMInterfaceImpl impl;
    /**
     * The mid given to getMessageById, passed unchanged to Conversation.getMessage.
     */
    final long messageId;
    final ApiEventListener resultListener;

    GetMessageByIdConversationCallback(IMInterfaceImpl impl, long messageId, ApiEventListener resultListener) {
        this.impl = impl;
        this.messageId = messageId;
        this.resultListener = resultListener;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            conversation.getMessage(this.messageId, new GetMessageByIdCallback(this));
        } else {
            // A null conversation is reported with code "0" and the localized unknown-error text.
            this.resultListener.onException("0", AppContextHolder.getInstance().getContext().getString(ResourceIds.string.unknown_error));
        }
    }

    public final void onException(String code, String reason) {
        // Lookup failures pass through with code and reason unchanged, unlike the
        // null-conversation case above.
        this.resultListener.onException(code, reason);
    }
}
