/*
 * Carries chat-page load statistics and cannot be changed once built. Because it is Serializable,
 * it travels as one intent extra from the list to the chat page.
 */
package com.alibaba.android.dingtalkim.ut;

import java.io.Serializable;

/**
 * Load statistics of a chat page opened from the list: which conversation, its unread count and
 * when the tap happened.
 */
public class ChatActivityStatObject implements Serializable {
    public final String cid;
    public final int unreadCount;
    public final long clickTime;

    public ChatActivityStatObject(String cid, int unreadCount, long clickTime) {
        this.cid = cid;
        this.unreadCount = unreadCount;
        this.clickTime = clickTime;
    }
}
