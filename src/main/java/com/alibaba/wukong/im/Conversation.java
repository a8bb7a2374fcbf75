/*
 * Defines the user's view of one conversation: read-only metadata, unread and removal actions, and
 * message, typing and membership calls whose results arrive through Callback.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A conversation of the signed-in user: a single chat (type 1) or a group (type 2). It is
 * Serializable, so pages hand it on in Intent extras.
 */
public interface Conversation extends Serializable {
    /**
     * The values returned by type().
     */
    int TYPE_SINGLE = 1;
    int TYPE_GROUP = 2;

    /**
     * The implementation maps a stored int to these by ordinal (0 NONE, 1 ONLY_MASTER), so
     * reordering the constants changes their meaning.
     */
    enum JoinValidationType { NONE, ONLY_MASTER }

    enum TypingCommand { TYPING, CANCEL }

    enum TypingType { TEXT }

    String conversationId();

    int type();

    String title();

    String icon();

    long tag();

    /** The other member of a single chat; 0 for groups. */
    long getPeerId();

    int unreadMessageCount();

    void resetUnreadCount();

    /** Removes the conversation from the user's list; a new message brings it back. */
    void remove();

    JoinValidationType joinValidationType();

    Message latestMessage();

    String extension(String key);

    String privateExtension(String key);

    /**
     * Extras kept on this device only; the implementation returns its live map, so writes change
     * that object.
     */
    Map<String, String> localExtras();

    void getMessage(long messageId, Callback<Message> callback);

    /** Up to count messages before start (the newest when start is null), oldest first. */
    void listPreviousMessages(Message start, boolean localOnly, int count, Callback<List<Message>> callback);

    void sendTypingEvent(TypingCommand command, TypingType type);
    /** Adds the users to a group; the callback gets the uids added. */
    void addMembers(List<Long> uids, Callback<List<Long>> callback);
}
