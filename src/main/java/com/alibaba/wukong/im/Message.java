/*
 * Describes a message: its getters read the local copy, and its actions answer asynchronously
 * through a Callback. The creator type is worked out against the signed-in user. The status goes
 * from OFFLINE when built, to SENDING, then to SENT or FAILED, or to DELETED when a push removes
 * the message.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.Map;

/**
 * A message of a conversation. Built through MessageService, sent with sendTo.
 */
public interface Message extends Serializable {

    enum CreatorType { SELF, OTHER, SYSTEM }

    enum MessageStatus { OFFLINE, SENDING, SENT, FAILED, DELETED }

    long messageId();

    Conversation conversation();

    long senderId();

    long createdAt();

    CreatorType creatorType();

    MessageStatus status();

    int recallStatus();

    long tag();

    Map<String, String> extension();

    /**
     * The local extension stays on this device; sending copies only extension().
     */
    String localExtension(String key);

    void updateLocalExtension(String key, String value);

    MessageContent messageContent();

    /**
     * The memory cache is transient, so it is lost when the message is serialized.
     */
    void putMemoryCache(String key, Object value);

    Object getMemoryCache(String key);

    /** Sends this message into the conversation; the callback gets it back once SENT. */
    void sendTo(Conversation conversation, Callback<Message> callback);

    /** Gives the number of messages between this one and other, as an Integer. */
    void compareOffset(Message other, Object unused, Callback callback);

    /**
     * Gives the message offset steps away (back when negative), skipping messages of the given
     * creator type when skip is true; null when there are not so many.
     */
    void getOffsetMessage(int offset, CreatorType creatorType, boolean skip, Callback callback);
}
