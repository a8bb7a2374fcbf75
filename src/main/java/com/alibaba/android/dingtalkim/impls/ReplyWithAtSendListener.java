/*
 * Send listener for the @-mention reply. On success it forwards the sent message, and on failure
 * it forwards the code and reason, to the replyListener held by ReplyWithAtOriginListener.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

import unnamed.ImLogger;
import unnamed.StringUtils2;

final class ReplyWithAtSendListener implements ChatMessageSender.ChatSenderListener {
    /**
     * replyListener is read through this reference when each callback fires.
     */
    final ReplyWithAtOriginListener outer;

    ReplyWithAtSendListener(ReplyWithAtOriginListener outer) {
        this.outer = outer;
    }

    public final void onProgress(Message message, int i) {
    }

    /**
     * The reply listener is optional for both outcomes.
     */
    public final void onSuccess(Message message) {
        if (this.outer.replyListener != null) {
            // The message passed on is the sent one that the sender reports, not the original.
            this.outer.replyListener.onDataReceived(message);
        }
    }

    /**
     * Send failures are logged with code and reason before being forwarded. The failed message
     * itself is not passed on.
     */
    public final void onFailed(Message message, String code, String reason) {
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ", code, ",reason = ", reason));
        if (this.outer.replyListener != null) {
            this.outer.replyListener.onException(code, reason);
        }
    }
}
