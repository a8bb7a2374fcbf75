/*
 * Receives the conversation looked up by IMInterfaceImpl.getMessage. It either fetches message
 * messageId from it through GetMessageCallback or reports a failure to resultListener. It differs
 * from GetMessageByIdConversationCallback only in the code and text given for a missing
 * conversation.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Second step of a message lookup: the conversation is loaded first, then the message is fetched
 * by id inside it.
 */
final class GetMessageConversationCallback implements Callback<Conversation> {
    final IMInterfaceImpl impl;
    final long messageId;
    /**
     * Gets the outcome of the whole chain, either directly here or through GetMessageCallback.
     */
    final ApiEventListener resultListener;

    GetMessageConversationCallback(IMInterfaceImpl impl, long messageId, ApiEventListener resultListener) {
        this.impl = impl;
        this.messageId = messageId;
        this.resultListener = resultListener;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            conversation.getMessage(this.messageId, new GetMessageCallback(this));
        } else {
            // A null conversation is reported with code "404", so getMessage is never called on
            // null.
            this.resultListener.onException("404", "Conversation is null");
        }
    }

    public final void onException(String code, String reason) {
        // Lookup errors from the conversation service reach the listener with code and reason
        // unchanged.
        this.resultListener.onException(code, reason);
    }
}
