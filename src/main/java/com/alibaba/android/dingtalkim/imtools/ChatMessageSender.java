/*
 * Builds text and image messages with the IM engine's MessageService and sends them into the one
 * conversation given at construction. send and sendReply build a text message, mark it with the
 * original's id when there is one, and let the before-send listener see it. sendImage builds an
 * image message and copies params into its extension. deliver then passes the send callback on to
 * the listeners returned by listeners(), which merges the two listener fields so that a listener
 * set under both names is called only once.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.Map;

/**
 * Sends texts, replies and pictures into one conversation and reports the outcome to its listener.
 */
public class ChatMessageSender {

    /** Progress and outcome of a send. */
    public interface ChatSenderListener {
        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onFailed(Message message, String code, String reason);
    }

    /** Sees a reply just before it is sent. */
    public interface ChatSenderReplyBeforeListener {
        void onBeforeSend(Message origin, Message reply);
    }

    /**
     * Fixed at construction, and every message from this sender is sent here.
     */
    private final Conversation conversation;
    /** The one listener role, under the two names callers set. */
    public ChatSenderListener senderListener;
    public ChatSenderListener chatSenderListener;
    /**
     * Called only for replies with a non-null origin, after the reply_mid mark has been set.
     */
    public ChatSenderReplyBeforeListener replyBeforeListener;

    public ChatMessageSender(Conversation conversation) {
        this.conversation = conversation;
    }

    private static MessageService messages() {
        return IMEngine.getIMService(MessageService.class);
    }

    /** Sends the text of param (with its @-mentions), quoting origin when there is one. */
    public void send(Message origin, MessageBuilderParam param) {
        sendReply(origin, param);
    }

    @SuppressWarnings("unchecked")
    public void sendReply(Message origin, MessageBuilderParam param) {
        Message reply = messages().buildTextMessage(param.text, param.atOpenIds);
        if (origin != null) {
            // The id is stored as its decimal string. For example, a messageId of 42 becomes "42".
            reply.extension().put("reply_mid", String.valueOf(origin.messageId()));
            if (replyBeforeListener != null) {
                // This runs before deliver, so anything it does to reply is part of the sent
                // message.
                replyBeforeListener.onBeforeSend(origin, reply);
            }
        }
        deliver(reply);
    }

    /** Sends the picture at path; params become the message's extension. */
    public void sendImage(String path, String thumbPath, int count, Map params, boolean original) {
        Message image = messages().buildImageMessage(path);
        if (params != null) {
            for (Object key : params.keySet()) {
                // Keys and values are converted with String.valueOf, so a null value becomes
                // "null".
                image.extension().put(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        deliver(image);
    }

    private void deliver(Message message) {
        message.sendTo(conversation, new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                for (ChatSenderListener l : listeners()) {
                    l.onSuccess(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                for (ChatSenderListener l : listeners()) {
                    // The failure reports the message built here, not one returned by the engine.
                    l.onFailed(message, code, reason);
                }
            }

            @Override
            public void onProgress(Message data, int progress) {
                for (ChatSenderListener l : listeners()) {
                    l.onProgress(data, progress);
                }
            }
        });
    }

    private ChatSenderListener[] listeners() {
        // Examples: both fields holding the same listener gives one call; chatSenderListener A
        // with senderListener B gives A, then B; with neither set, the array is empty and no
        // listener is called.
        if (chatSenderListener == null || chatSenderListener == senderListener) {
            return senderListener == null ? new ChatSenderListener[0] : new ChatSenderListener[]{senderListener};
        }
        return senderListener == null ? new ChatSenderListener[]{chatSenderListener}
                : new ChatSenderListener[]{chatSenderListener, senderListener};
    }
}
