/*
 * Lets one handler answer for one packet. success or failed forwards to the shared PacketAck,
 * which counts the handlers down and sends the packet's ack when the last one answers.
 */
package com.alibaba.wukong.sync;

/**
 * The ack of one packet as one handler received it. The packet is acked to the server once every
 * handler it went to has answered; it counts as success only if all of them succeeded.
 */
public class SyncAck {
    /** The packet came with a reconnect (pulled after the link was back), not as a live push. */
    public static final int RECONNECT_TYPE_RECONNECT = 1;

    private final SyncService.PacketAck packet;
    /**
     * Only the first answer counts and later calls on the same ack are ignored; synchronized stops
     * two racing calls from both getting through.
     */
    private boolean answered;

    SyncAck(SyncService.PacketAck packet) {
        this.packet = packet;
    }

    public int getReconnectType() {
        return packet.reconnectType;
    }

    public synchronized void success() {
        if (!answered) {
            answered = true;
            packet.answer(true, null);
        }
    }

    public synchronized void failed(String reason) {
        if (!answered) {
            answered = true;
            packet.answer(false, reason);
        }
    }
}
