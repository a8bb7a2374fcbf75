/*
 * Base for handlers that take all of a packet's matching items in one call, keeping each item's
 * type beside its model.
 */
package com.alibaba.wukong.sync;

import java.util.List;

/**
 * Receives, in one call, all the items of a packet whose types its filter names, each as a
 * {@link SyncData} with its decoded model. Building it registers it with {@link SyncService}.
 */
public abstract class SyncPackageDataHandler {

    protected SyncPackageDataHandler(SyncDataHandler.TypeFilter filter) {
        SyncService.getInstance().register(filter, this);
    }

    /**
     * Items arrive in packet order, and the packet is acked only after every handler has answered
     * through its ack.
     */
    public abstract void onReceived(List<SyncData> list, SyncAck ack);
}
