/*
 * Looks up a conversation by id through the IM engine and, once it arrives, sends the message's
 * content as a plain text message. toJson is a separate way to build the robot text payload as
 * JSON.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.Callback;

/**
 * Sends robot messages (plain text) into a conversation by its id.
 */
public class NativeRobotMessageSender {

    /** A robot's text message. */
    public static class RobotMessage {
        public String content;

        /** {"msgtype":"text","text":{"content":...}}; null without content. */
        public JSONObject toJson() {
            if (content == null) {
                return null;
            }
            JSONObject text = new JSONObject();
            text.put("content", content);
            JSONObject json = new JSONObject();
            json.put("msgtype", "text");
            json.put("text", text);
            return json;
        }
    }

    public void sendMessage(String cid, RobotMessage message) {
        // With no message or no content, no lookup is made at all.
        if (message == null || message.content == null) {
            return;
        }
        // The lookup is asynchronous, so sendMessage returns before anything is sent; cid goes in
        // as the last argument to getConversation.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    IMEngine.getIMService(MessageService.class).buildTextMessage(message.content, null)
                            .sendTo(conversation, null);
                }
            }

            // onException and onProgress do nothing, and the send passes no callback, so a failed
            // lookup, a null conversation or a failed send reaches no caller.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }
}
