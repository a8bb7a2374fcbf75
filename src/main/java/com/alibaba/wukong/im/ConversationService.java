/*
 * Declares the conversation side of the IM client: look up, list, fetch a group card, create, and
 * register change listeners. Every server-backed operation answers through a Callback. Only
 * mockConversation returns its result directly.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Looks up, lists and creates the signed-in user's conversations.
 */
public interface ConversationService {

    /** The callback gets null when the user has no such conversation. */
    void getConversation(Callback<Conversation> callback, String conversationId);

    /**
     * The callback gets every conversation the server lists for the user who is signed in when the
     * call runs.
     */
    void listConversations(Callback<List<Conversation>> callback);

    /** A group's card, found by its cid, for joining it. */
    void getConversationCard(Callback<ConversationCard> callback, String conversationId);

    /**
     * This works like the varargs overload, but it also carries an extension map and a tag.
     */
    void createConversation(Callback<Conversation> callback, CreateConversationParams params);

    /** typeMask 1 makes a single chat with the one open id, 2 a group; message, if any, is sent first. */
    void createConversation(Callback<Conversation> callback, String title, String icon, Message message,
            int typeMask, Long... openIds);

    /** A local conversation that the server does not hold. */
    Conversation mockConversation(String conversationId);

    /**
     * Listeners get onConversationsChanged after a create, a mark-read, a hide, a successful send
     * or a pushed message.
     */
    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);
}
