package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A conversation as the pages show it: its title and the line of its latest message.
 */
public class DingtalkConversation {
    public Conversation mConversation;

    public static DingtalkConversation castToDisplay(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        DingtalkConversation display = new DingtalkConversation();
        display.mConversation = conversation;
        return display;
    }

    public String getTitle() {
        String title = mConversation.title();
        return title == null || title.isEmpty() ? mConversation.conversationId() : title;
    }

    /** The latest message's text, "[Image]" for pictures, or "" without one. */
    public String getLatestText() {
        Message latest = mConversation.latestMessage();
        if (latest == null || latest.messageContent() == null) {
            return "";
        }
        String text = latest.messageContent().text();
        return text != null ? text : "[" + (latest.messageContent().url() != null ? "Image" : "Message") + "]";
    }
}
