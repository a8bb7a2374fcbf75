/*
 * Single-method callback fired when the conversation list changes.
 */
package com.alibaba.wukong.im;

/**
 * Hears that the user's conversation list changed (created, removed, new message, read).
 */
public interface ConversationChangeListener {
    void onConversationsChanged();
}
