/*
 * Send listener attached by ReplyOriginListener. Its only action is to log failures of the plain
 * reply, using the same tag as the lookup failure but its own message prefix.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Message;

import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Listener for the reply send. Success is ignored and failure is only logged, so no result reaches
 * any caller.
 */
final class ReplySendLogListener implements ChatMessageSender.ChatSenderListener {
    final ReplyOriginListener outer;

    @Override
    public final void onProgress(Message msg, int progress) {
    }

    ReplySendLogListener(ReplyOriginListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Message message) {
    }

    @Override
    public final void onFailed(Message msg, String code, String reason) {
        // Only the code and reason are logged, not the failed message.
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat("sendReplyText getMessageById ChatMessageSender onFailed code = ", code, ",reason = ", reason));
    }
}
