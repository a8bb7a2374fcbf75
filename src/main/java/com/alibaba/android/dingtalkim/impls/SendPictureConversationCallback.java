/*
 * Callback for fetching the conversation a picture goes to. On success it sends content as an
 * image through a new ChatMessageSender, whose SendPictureListener checks the sent message's
 * conversation against conversationId. Fetch failures are passed straight to callback.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/**
 * Callback for fetching the conversation an image is sent to. Every path reports to callback,
 * either directly or through SendPictureListener.
 */
final class SendPictureConversationCallback implements Callback {
    final IMInterfaceImpl impl;
    /**
     * The caller's result callback. SendPictureListener also reads it through this object.
     */
    final Callback callback;
    final String conversationId;
    final String content;
    /**
     * Copied entry by entry into the image message's extension as strings. It may be null.
     */
    final Map params;

    @Override
    public final void onProgress(Object data, int progress) {
    }

    SendPictureConversationCallback(IMInterfaceImpl impl, Callback callback, String conversationId, String content, Map params) {
        this.impl = impl;
        this.callback = callback;
        this.conversationId = conversationId;
        this.content = content;
        this.params = params;
    }

    @Override
    public final void onSuccess(Object data) {
        Conversation conversation = (Conversation) data;
        // A null conversation is reported as "400" with the cid, and no image is sent.
        if (conversation == null) {
            this.callback.onException("400", "get conversation is null. cid=" + this.conversationId);
            return;
        }
        ChatMessageSender chatMessageSender = new ChatMessageSender(conversation);
        // Set before sendImage so the listener sees the result of this send.
        chatMessageSender.senderListener = new SendPictureListener(this);
        // The same content string is passed as both of the first two arguments.
        chatMessageSender.sendImage(this.content, this.content, 1, this.params, false);
    }

    @Override
    public final void onException(String code, String reason) {
        this.callback.onException(code, reason);
    }
}
