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
final class IMInterfaceImpl$60 implements ApiEventListener {
    final HashMap val$atOpenIds;
    final Conversation val$conversation;
    final ApiEventListener val$replyListener;
    final String val$text;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$60(IMInterfaceImpl iMInterfaceImpl, Conversation conversation, ApiEventListener ae, String str, HashMap hashMap) {
        this.this$0 = iMInterfaceImpl;
        this.val$conversation = conversation;
        this.val$replyListener = ae;
        this.val$text = str;
        this.val$atOpenIds = hashMap;
    }

    public final void onDataReceived(Object data) {
        Message message2 = (Message) data;
        // A new sender is made for each reply. Its listener is assigned before send, so the
        // outcome reaches the reply listener.
        ChatMessageSender chatMessageSender = new ChatMessageSender(this.val$conversation);
        chatMessageSender.chatSenderListener = new IMInterfaceImpl$60$1(this);
        MessageBuilderParam builderParam = new MessageBuilderParam();
        builderParam.text = this.val$text;
        builderParam.atOpenIds = this.val$atOpenIds;
        chatMessageSender.send(message2, builderParam);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        // Lookup failures are logged and then forwarded, and nothing is sent.
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat(new String[]{"sendReplyText getMessageById onException code = ", code, ",reason = ", reason}));
        if (this.val$replyListener != null) {
            this.val$replyListener.onException(code, reason);
        }
    }
}
