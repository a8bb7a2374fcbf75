/*
 * Immutable event value: all three fields are final and set once in the constructor, so one
 * instance can go to many listeners without copying.
 */
package com.alibaba.android.dingtalk.circle.profession.monitor.events;

/**
 * A group conversation was subscribed to (or unsubscribed from) a user's circle content.
 */
public class GroupSubscribeEvent {
    public final String conversationId;
    public final long uid;
    public final boolean subscribed;

    public GroupSubscribeEvent(String conversationId, long uid, boolean subscribed) {
        this.conversationId = conversationId;
        this.uid = uid;
        this.subscribed = subscribed;
    }
}
