/*
 * A mutable message shared by the client cache and by callers, with public fields that IMClient
 * writes directly. Its actions never call the server themselves. They find the launched client
 * through the Client interface and hand themselves over. Identity is the server mid, so two
 * instances of one sent message are equal, while an unsent one equals only itself.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's copy of a message; equal to another copy with the same server id.
 */
public class MessageImpl implements Message {
    /**
     * The mid stays 0 until the server assigns an id on send.
     */
    public long mid;
    public String cid;
    public long senderId;
    public long createdAt;
    /**
     * OFFLINE marks a message that was built locally and not yet sent.
     */
    public MessageStatus status = MessageStatus.OFFLINE;
    public int recallStatus;
    public long tag;
    public boolean system;
    public MessageContent content;
    /**
     * Flag bits. The transfer mark-gap handler ORs bits 4 and 2 into this field.
     */
    public int mFlag;
    public final HashMap<String, String> extension = new HashMap<>();
    public final HashMap<String, String> localExtension = new HashMap<>();
    /**
     * Created on the first put. It is transient, so it is not written when the message is
     * serialized.
     */
    private transient Map<String, Object> memoryCache;

    /** The client side that holds conversations, sends messages and walks a conversation's history. */
    public interface Client {
        Conversation conversationOf(String cid);

        void send(MessageImpl message, Conversation conversation, Callback<Message> callback);

        void offset(MessageImpl from, Message to, int steps, CreatorType creatorType, boolean skip,
                Callback callback);
    }

    @Override
    public long messageId() {
        return mid;
    }

    @Override
    public Conversation conversation() {
        // Resolved through the client on every call, so a cid missing from the cache means a
        // synchronous server lookup.
        return cid == null ? null : client().conversationOf(cid);
    }

    @Override
    public long senderId() {
        return senderId;
    }

    @Override
    public long createdAt() {
        return createdAt;
    }

    @Override
    public CreatorType creatorType() {
        // System takes precedence. The sender is compared with the open id at call time, so the
        // answer can change when another user signs in.
        if (system) {
            return CreatorType.SYSTEM;
        }
        return senderId == AuthService.getInstance().getOpenId() ? CreatorType.SELF : CreatorType.OTHER;
    }

    @Override
    public MessageStatus status() {
        return status;
    }

    @Override
    public int recallStatus() {
        return recallStatus;
    }

    @Override
    public long tag() {
        return tag;
    }

    @Override
    public Map<String, String> extension() {
        return extension;
    }

    @Override
    public String localExtension(String key) {
        return localExtension.get(key);
    }

    @Override
    public void updateLocalExtension(String key, String value) {
        localExtension.put(key, value);
    }

    @Override
    public MessageContent messageContent() {
        return content;
    }

    @Override
    public void putMemoryCache(String key, Object value) {
        if (memoryCache == null) {
            memoryCache = new HashMap<>();
        }
        memoryCache.put(key, value);
    }

    @Override
    public Object getMemoryCache(String key) {
        return memoryCache == null ? null : memoryCache.get(key);
    }

    @Override
    public void sendTo(Conversation conversation, Callback<Message> callback) {
        client().send(this, conversation, callback);
    }

    @Override
    public void compareOffset(Message other, Object unused, Callback callback) {
        // When other is given, steps and creator type are ignored. Example: history indices 2 and
        // 7 give 5.
        client().offset(this, other, 0, null, false, callback);
    }

    @Override
    public void getOffsetMessage(int offset, CreatorType creatorType, boolean skip, Callback callback) {
        client().offset(this, null, offset, creatorType, skip, callback);
    }

    private static Client client() {
        // Throws IllegalStateException when the engine has not been launched.
        return IMEngine.getIMService(Client.class);
    }

    @Override
    public boolean equals(Object o) {
        // Two distinct objects that both have mid 0 are not equal, so unsent messages never match
        // each other in indexOf. hashCode agrees, since equal objects share a mid.
        return o == this || o instanceof MessageImpl && mid != 0 && mid == ((MessageImpl) o).mid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mid);
    }
}
