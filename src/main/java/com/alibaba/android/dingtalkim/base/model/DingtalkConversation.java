/*
 * Wraps an engine Conversation with the two strings a list row needs. castToDisplay returns null
 * for null and a new wrapper on every call. The getters read the conversation each time, so they
 * follow its current title and latest message.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkim.imtools.ContactNames;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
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

    /** The conversation's title; a single chat has none and shows the peer's name once known. */
    public String getTitle() {
        String title = mConversation.title();
        if (title == null || title.isEmpty()) {
            // An empty title falls back to what ContactNames gives for the user id parsed from the
            // conversation id; if that is null too, the raw conversation id is returned.
            title = ContactNames.get(ConversationUtils.parseUserId(mConversation.conversationId()));
        }
        return title == null ? mConversation.conversationId() : title;
    }

    /** The latest message's text, "[Image]" for pictures, or "" without one. */
    public String getLatestText() {
        Message latest = mConversation.latestMessage();
        if (latest == null || latest.messageContent() == null) {
            return "";
        }
        String text = latest.messageContent().text();
        // Text wins; content without text shows "[Image]" when it has a url and "[Message]" when
        // it has none.
        return text != null ? text : "[" + (latest.messageContent().url() != null ? "Image" : "Message") + "]";
    }
}
