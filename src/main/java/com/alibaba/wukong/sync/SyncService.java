/*
 * Routes pushed packets to registered handlers and reports each packet's result back to the
 * server. onPacket signals WKManager that a batch arrived. It then builds, per handler, the list
 * of items whose types that handler's filter names, decoding each payload into the model class.
 * Every handler is then called with its own SyncAck. All these acks share one PacketAck, which
 * counts them down and, on the last one, acks through the current connection. connect and
 * disconnect set that connection and tell the stream listeners whether the link came up cold or
 * again.
 */
package com.alibaba.wukong.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.WKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client of the push-sync channel: handlers register for their stream and types; each packet
 * the server pushes is decoded per type into the handler's model class and handed to every
 * handler whose filter takes it; the packet is acked once all of them have acked.
 */
public final class SyncService {

    private static final SyncService INSTANCE = new SyncService();

    /**
     * Each entry is {filter, handler}; the copy-on-write list lets onPacket iterate while handlers
     * register.
     */
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {syncType, streamId, listener}.
     */
    private final List<Object[]> streamListeners = new CopyOnWriteArrayList<>();
    /**
     * PacketAck reads this when the last handler answers, not when the packet arrived.
     */
    private volatile SyncConnection connection;
    private boolean connectedBefore;

    public static SyncService getInstance() {
        return INSTANCE;
    }

    private SyncService() {
    }

    /** A handler replaces an earlier one of its class, so registering again does not double. */
    void register(SyncDataHandler.TypeFilter filter, Object handler) {
        // The class match is exact, so a subclass instance does not replace its parent's handler.
        handlers.removeIf(h -> h[1].getClass() == handler.getClass());
        handlers.add(new Object[] {filter, handler});
    }

    public void addStreamEventListener(SyncType syncType, String streamId, StreamEventListener listener) {
        // Stream listeners follow the same one-per-class rule.
        streamListeners.removeIf(l -> l[2].getClass() == listener.getClass());
        streamListeners.add(new Object[] {syncType, streamId, listener});
    }

    /**
     * The link is up: the first time since the app started is a cold start, later ones are
     * reconnects; the stream listeners hear which.
     */
    public void connect(SyncConnection connection) {
        this.connection = connection;
        // For example, the first connect sends EVENT_COLD_START, and every later one sends
        // EVENT_RECONNECT, including a connect after a disconnect.
        int event = connectedBefore ? StreamEventListener.EVENT_RECONNECT : StreamEventListener.EVENT_COLD_START;
        connectedBefore = true;
        for (Object[] l : streamListeners) {
            ((StreamEventListener) l[2]).onStreamEvent((SyncType) l[0], (String) l[1], event);
        }
    }

    public void disconnect() {
        // Acks that complete while no link is set are dropped, not queued.
        connection = null;
    }

    /**
     * A packet from the server: items of (type, JSON payload).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onPacket(SyncType syncType, String streamId, long packetId, int reconnectType, List<Item> items) {
        PacketAck packet = new PacketAck(streamId, packetId, reconnectType);
        SyncPushObject push = new SyncPushObject();
        // Both flags follow reconnectType, and only the value 1 marks the packet as a reconnect.
        push.isReconnect = push.isTooLong2 = reconnectType == SyncAck.RECONNECT_TYPE_RECONNECT;
        WKManager.onSyncReceive(push);
        // Each entry is {handler, its items}. A handler whose types do not appear in the packet
        // gets no entry and no call.
        List<Object[]> deliveries = new ArrayList<>();
        for (Object[] h : handlers) {
            SyncDataHandler.TypeFilter filter = (SyncDataHandler.TypeFilter) h[0];
            if (!filter.accepts(syncType, streamId)) {
                continue;
            }
            List<SyncData> data = new ArrayList<>();
            for (Item item : items) {
                Class<?> modelClass = filter.types.get(item.type);
                if (modelClass != null) {
                    SyncData d = new SyncData();
                    d.type = item.type;
                    // A payload that fails to parse still yields an item, with a null model.
                    d.model = decode(item.payload, modelClass);
                    data.add(d);
                }
            }
            if (!data.isEmpty()) {
                deliveries.add(new Object[] {h[1], data});
            }
        }
        // The count is set before any handler runs, so an ack given inside onReceived cannot reach
        // zero early. For example, two handlers give pending 2. The first success leaves 1, then
        // failed("x") brings it to 0, and the packet is acked as failed with reason "x".
        packet.pending = deliveries.size();
        if (deliveries.isEmpty()) {
            // No handler took anything, so one pending answer is made up and given at once, and
            // the packet is still acked as a success.
            packet.pending = 1;
            packet.answer(true, null);
            WKManager.onSyncProcessed(push);
            return;
        }
        for (Object[] d : deliveries) {
            List<SyncData> data = (List<SyncData>) d[1];
            // Each handler gets a separate SyncAck, so a handler that answers twice counts once.
            SyncAck ack = new SyncAck(packet);
            if (d[0] instanceof SyncPackageDataHandler) {
                ((SyncPackageDataHandler) d[0]).onReceived(data, ack);
            } else {
                // Typed handlers get just the models, in packet order, through a raw list.
                List models = new ArrayList<>();
                for (SyncData one : data) {
                    models.add(one.model);
                }
                ((SyncDataHandler) d[0]).onReceived(models, ack);
            }
        }
        // This runs when the handlers return, whether or not they have answered yet.
        WKManager.onSyncProcessed(push);
    }

    private static Object decode(String payload, Class<?> modelClass) {
        try {
            return JSON.parseObject(payload, modelClass);
        } catch (RuntimeException e) {
            // Only runtime exceptions are turned into null.
            return null;
        }
    }

    /** One item of a pushed packet. */
    public static final class Item {
        public final int type;
        public final String payload;

        public Item(int type, String payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /** Hears the stream's link events. */
    public interface StreamEventListener {
        int EVENT_COLD_START = 1;
        int EVENT_RECONNECT = 2;

        void onStreamEvent(SyncType syncType, String streamId, int event);
    }

    /** Collects the handlers' acks of one packet and sends the packet's ack when all are in. */
    final class PacketAck {
        final String streamId;
        final long packetId;
        final int reconnectType;
        int pending;
        /**
         * The first failure decides the result and keeps its reason; later failures do not replace
         * it.
         */
        private boolean success = true;
        private String reason;

        PacketAck(String streamId, long packetId, int reconnectType) {
            this.streamId = streamId;
            this.packetId = packetId;
            this.reconnectType = reconnectType;
        }

        synchronized void answer(boolean ok, String why) {
            if (!ok && success) {
                success = false;
                reason = why;
            }
            // The ack is sent when the count reaches zero, and only if a connection is set at that
            // moment.
            if (--pending == 0) {
                SyncConnection link = connection;
                if (link != null) {
                    link.ack(streamId, packetId, success, reason);
                }
            }
        }
    }
}
