/*
 * Second step of sending a reply with @-mentions. When the original message is loaded, it builds a
 * text message carrying text and atOpenIds and sends it with ChatMessageSender.send. Both the
 * lookup failure and the later send outcome go to the optional replyListener.
 * ReplyWithAtSendListener reads replyListener from this object, which makes this object the shared
 * link between the two steps.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;

import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Second step of sending a reply: the message loaded by id is the one replied to, and the text is
 * sent in the captured conversation.
 */
final class ReplyWithAtOriginListener implements ApiEventListener {
    /**
     * Passed unchanged into MessageBuilderParam.atOpenIds.
     */
    final HashMap atOpenIds;
    final Conversation conversation;
    /**
     * May be null, and every call into it is guarded.
     */
    final ApiEventListener replyListener;
    final String text;
    final IMInterfaceImpl impl;

    ReplyWithAtOriginListener(IMInterfaceImpl impl, Conversation conversation, ApiEventListener replyListener, String text, HashMap atOpenIds) {
        this.impl = impl;
        this.conversation = conversation;
        this.replyListener = replyListener;
        this.text = text;
        this.atOpenIds = atOpenIds;
    }

    public final void onDataReceived(Object data) {
        // The data is cast without a check, so the lookup must deliver a Message.
        Message message2 = (Message) data;
        // A new sender is made for each reply. Its listener is assigned before send, so the
        // outcome reaches the reply listener.
        ChatMessageSender chatMessageSender = new ChatMessageSender(this.conversation);
        chatMessageSender.chatSenderListener = new ReplyWithAtSendListener(this);
        MessageBuilderParam builderParam = new MessageBuilderParam();
        builderParam.text = this.text;
        builderParam.atOpenIds = this.atOpenIds;
        // send goes through sendReply, which marks the new message with message2's reply_mid
        // extension when message2 is non-null.
        chatMessageSender.send(message2, builderParam);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        // Lookup failures are logged and then forwarded, and nothing is sent.
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat("sendReplyText getMessageById onException code = ", code, ",reason = ", reason));
        if (this.replyListener != null) {
            this.replyListener.onException(code, reason);
        }
    }
}
