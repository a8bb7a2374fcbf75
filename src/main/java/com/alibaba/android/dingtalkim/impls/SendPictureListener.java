/*
 * Send listener for a picture. It turns the ChatMessageSender outcome into calls on the caller's
 * callback, using the conversation id stored in SendPictureConversationCallback to check the sent
 * message.
 */
package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

/**
 * Maps the image send result onto the caller's callback.
 */
final class SendPictureListener implements ChatMessageSender.ChatSenderListener {
    final SendPictureConversationCallback outer;

    @Override
    public final void onProgress(Message msg, int progress) {
    }

    SendPictureListener(SendPictureConversationCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Message message) {
        // Success counts only if the sent message belongs to the requested conversation. A null
        // message, a null conversation or a different cid is reported as error "400".
        if (message == null || message.conversation() == null || !TextUtils.equals(this.outer.conversationId, message.conversation().conversationId())) {
            this.outer.callback.onException("400", "send picture failed");
        } else {
            // Success carries no data, so the caller receives null rather than the sent message.
            this.outer.callback.onSuccess(null);
        }
    }

    @Override
    public final void onFailed(Message message, String error, String reason) {
        // Send errors are passed on unchanged, so the caller cannot tell them apart from fetch
        // errors by their source.
        this.outer.callback.onException(error, reason);
    }
}
