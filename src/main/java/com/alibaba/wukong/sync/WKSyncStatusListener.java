/*
 * Two callbacks per batch: one when it is received and one when processing is done.
 */
package com.alibaba.wukong.sync;

/**
 * Hears the sync engine receive a batch and finish processing it.
 */
public interface WKSyncStatusListener {
    void onSyncReceive(SyncPushObject syncPushObject);

    void onSyncProcessed(SyncPushObject syncPushObject);
}
