/*
 * Immutable pair of a group conversation and its owner's user id, read through plain getters.
 */
package com.alibaba.wukong.im;

/**
 * A group's public card: the conversation and its owner.
 */
public final class ConversationCard {
    private final Conversation conversation;
    private final long ownerId;

    public ConversationCard(Conversation conversation, long ownerId) {
        this.conversation = conversation;
        this.ownerId = ownerId;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
