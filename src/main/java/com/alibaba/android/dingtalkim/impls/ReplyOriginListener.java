/*
 * First step of sending a plain text reply. When the original message arrives, it builds a text
 * reply and sends it through a new ChatMessageSender in the captured conversation. A
 * MergeReplyBeforeSendListener sees the reply before it goes out, and a ReplySendLogListener
 * receives the result. No result is passed back to any caller.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Receives the original message fetched by mid and sends text as a reply to it in conversation.
 */
final class ReplyOriginListener implements ApiEventListener {
    final IMInterfaceImpl impl;
    final Conversation conversation;
    final long mid;
    final String text;

    ReplyOriginListener(IMInterfaceImpl impl, Conversation conversation, long mid, String text) {
        this.impl = impl;
        this.conversation = conversation;
        this.mid = mid;
        this.text = text;
    }

    @Override
    public final void onDataReceived(Object data) {
        // The data is cast without a check, so the lookup must deliver a Message.
        Message originMsg = (Message) data;
        ChatMessageSender chatMessageSender = new ChatMessageSender(this.conversation);
        // Both listeners are set before sendReply so that they see this send. sendReply calls the
        // before-send listener only when the original is non-null.
        chatMessageSender.replyBeforeListener = new MergeReplyBeforeSendListener(this);
        chatMessageSender.senderListener = new ReplySendLogListener(this);
        MessageBuilderParam messageBuilderParam = new MessageBuilderParam();
        messageBuilderParam.text = this.text;
        // The reply carries no @-mentions.
        messageBuilderParam.atOpenIds = null;
        chatMessageSender.sendReply(originMsg, messageBuilderParam);
    }

    @Override
    public final void onException(String code, String reason) {
        // If the original message cannot be fetched, no reply is sent and the failure is only
        // logged.
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat("sendReplyText getMessageById onException code = ", code, ",reason = ", reason));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
