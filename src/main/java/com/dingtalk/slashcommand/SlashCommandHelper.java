/*
 * Decides whether typed text is a slash command, asking the callback for the current conversation.
 */
package com.dingtalk.slashcommand;

import com.alibaba.wukong.im.Conversation;

/** Tells a "/command" typed in a chat apart from plain text. */
public class SlashCommandHelper {
    private final Callback callback;

    public SlashCommandHelper(Callback callback) {
        this.callback = callback;
    }

    /** A command starts with "/" and needs a conversation to run in. */
    public boolean isCommand(String text) {
        // For example, "/" alone is not a command and "/a" is, but only when getConversation
        // returns non-null.
        return text != null && text.length() > 1 && text.startsWith("/") && callback.getConversation() != null;
    }

    public interface Callback {
        Conversation getConversation();
    }
}
