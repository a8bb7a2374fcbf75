/*
 * Flags that the sync status callbacks receive around each packet.
 */
package com.alibaba.wukong.sync;

/**
 * What the sync engine tells its status listeners about a batch it received or processed.
 */
public class SyncPushObject {
    public boolean hasMore;
    /**
     * Set together with isTooLong2 when the packet came with a reconnect.
     */
    public boolean isReconnect;
    /** The batch is a long catch-up (too long to push as it happened). */
    public boolean isTooLong2;
}
