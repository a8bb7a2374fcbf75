// Stand-in for the push-sync server (not part of the app): keeps a queue of packets per stream,
// pushes each to the app's SyncService while the link is up, re-sends the unacked ones as a
// reconnect when the link comes back, and keeps the acks it is sent.
package com.alibaba.wukong.sync;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SyncServer implements SyncConnection {

    private static final SyncServer INSTANCE = new SyncServer();

    private final Map<String, LinkedHashMap<Long, Object[]>> queues = new LinkedHashMap<>();
    private final Map<Long, String> acks = new LinkedHashMap<>();
    private long nextId = 1;
    private boolean online;

    public static SyncServer getInstance() {
        return INSTANCE;
    }

    /** Queues one item of the given type on the stream, pushed at once when the link is up. */
    public long push(SyncType syncType, String streamId, int type, Object model) {
        long id;
        List<SyncService.Item> items = Collections.singletonList(new SyncService.Item(type, JSON.toJSONString(model)));
        synchronized (this) {
            id = nextId++;
            queues.computeIfAbsent(streamId, k -> new LinkedHashMap<>()).put(id, new Object[] {syncType, items});
            if (!online) {
                return id;
            }
        }
        SyncService.getInstance().onPacket(syncType, streamId, id, 0, items);
        return id;
    }

    /** The link comes up: the packets not yet acked as success are sent again, as a reconnect. */
    @SuppressWarnings("unchecked")
    public void connect() {
        List<Object[]> resend = new ArrayList<>();
        synchronized (this) {
            online = true;
            for (Map.Entry<String, LinkedHashMap<Long, Object[]>> q : queues.entrySet()) {
                for (Map.Entry<Long, Object[]> p : q.getValue().entrySet()) {
                    resend.add(new Object[] {q.getKey(), p.getKey(), p.getValue()[0], p.getValue()[1]});
                }
            }
        }
        SyncService.getInstance().connect(this);
        for (Object[] p : resend) {
            SyncService.getInstance().onPacket((SyncType) p[2], (String) p[0], (Long) p[1], SyncAck.RECONNECT_TYPE_RECONNECT,
                    (List<SyncService.Item>) p[3]);
        }
    }

    public synchronized void disconnect() {
        online = false;
        SyncService.getInstance().disconnect();
    }

    @Override
    public synchronized void ack(String streamId, long packetId, boolean success, String reason) {
        acks.put(packetId, success ? "success" : "failed: " + reason);
        if (success && queues.containsKey(streamId)) {
            queues.get(streamId).remove(packetId);
        }
    }

    /** The last ack of a packet ("success" or "failed: reason"), or null while none came. */
    public synchronized String ackOf(long packetId) {
        return acks.get(packetId);
    }
}
