/*
 * The outgoing side of the sync link, which reports each packet's result with its stream and
 * packet id.
 */
package com.alibaba.wukong.sync;

/**
 * The link to the sync server: the client sends its acks over it.
 */
public interface SyncConnection {
    void ack(String streamId, long packetId, boolean success, String reason);
}
