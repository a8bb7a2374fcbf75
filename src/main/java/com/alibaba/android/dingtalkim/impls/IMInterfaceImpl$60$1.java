package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

import unnamed.ImLogger;
import unnamed.StringUtils2;

final class IMInterfaceImpl$60$1 implements ChatMessageSender.ChatSenderListener {
    final IMInterfaceImpl$60 outer;

    IMInterfaceImpl$60$1(IMInterfaceImpl$60 anonymousClass60) {
        this.outer = anonymousClass60;
    }

    public final void onProgress(Message message, int i) {
    }

    /**
     * The reply listener is optional for both outcomes.
     */
    public final void onSuccess(Message message) {
        if (this.outer.val$replyListener != null) {
            this.outer.val$replyListener.onDataReceived(message);
        }
    }

    /**
     * Send failures are logged with code and reason before being forwarded. The failed message
     * itself is not passed on.
     */
    public final void onFailed(Message message, String code, String reason) {
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat(new String[]{"sendReplyText getMessageById ChatMessageSender onFailed code = ", code, ",reason = ", reason}));
        if (this.outer.val$replyListener != null) {
            this.outer.val$replyListener.onException(code, reason);
        }
    }
}
