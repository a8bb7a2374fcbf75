/*
 * Stores one conversation's fields in package-visible slots filled elsewhere in the package, and
 * forwards every action to IMEngine.client() keyed by the conversation id. Identity is the id
 * alone, so copies compare equal and hash alike whatever their other fields hold.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's copy of a conversation. Copies handed on in Intents act through the same client.
 */
final class ConversationImpl implements Conversation {
    final String cid;
    int type;
    String title;
    String icon;
    long tag;
    long peerId;
    /**
     * Ordinal of JoinValidationType, where 0 is NONE and 1 is ONLY_MASTER; any other value makes
     * joinValidationType() throw ArrayIndexOutOfBoundsException.
     */
    int joinValidation;
    int unread;
    Message latest;
    /**
     * HashMaps are Serializable, so the extension maps travel with the conversation when it is
     * serialized.
     */
    final HashMap<String, String> extension = new HashMap<>();
    final HashMap<String, String> privateExtension = new HashMap<>();
    final HashMap<String, String> localExtras = new HashMap<>();

    ConversationImpl(String cid) {
        this.cid = cid;
    }

    @Override
    public String conversationId() {
        return cid;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public long tag() {
        return tag;
    }

    @Override
    public long getPeerId() {
        return peerId;
    }

    @Override
    public int unreadMessageCount() {
        return unread;
    }

    @Override
    public void resetUnreadCount() {
        // The local count is zeroed before the client is told, so this copy reads 0 at once; other
        // copies keep their own count.
        unread = 0;
        IMEngine.client().markRead(this);
    }

    @Override
    public void remove() {
        IMEngine.client().remove(this);
    }

    @Override
    public JoinValidationType joinValidationType() {
        return JoinValidationType.values()[joinValidation];
    }

    @Override
    public Message latestMessage() {
        return latest;
    }

    @Override
    public String extension(String key) {
        return extension.get(key);
    }

    @Override
    public String privateExtension(String key) {
        return privateExtension.get(key);
    }

    @Override
    public Map<String, String> localExtras() {
        // Returns the live map, not a copy, so callers' changes alter this object.
        return localExtras;
    }

    @Override
    public void getMessage(long messageId, Callback<Message> callback) {
        IMEngine.client().getMessage(cid, messageId, callback);
    }

    @Override
    public void listPreviousMessages(Message start, boolean localOnly, int count,
            Callback<List<Message>> callback) {
        IMEngine.client().listPrevious(cid, start, count, callback);
    }

    @Override
    public void sendTypingEvent(TypingCommand command, TypingType type) {
        IMEngine.client().typing(cid, command);
    }

    @Override
    public void addMembers(List<Long> uids, Callback<List<Long>> callback) {
        IMEngine.client().addMembers(cid, uids, callback);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the conversation id only, so two copies with unread counts of 3 and 0 are
        // equal; hashCode uses the same id to stay consistent.
        return o instanceof ConversationImpl && cid.equals(((ConversationImpl) o).cid);
    }

    @Override
    public int hashCode() {
        return cid.hashCode();
    }
}
