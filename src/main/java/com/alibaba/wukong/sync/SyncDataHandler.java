/*
 * Base for typed handlers. Its constructor builds a TypeFilter for one channel, stream and type
 * and then registers the handler. SyncService later strips the SyncData wrapper, so onReceived
 * gets only the models.
 */
package com.alibaba.wukong.sync;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the items of one type on one stream, decoded to its model class. Building a handler
 * registers it with {@link SyncService}.
 */
public abstract class SyncDataHandler<T> {

    protected SyncDataHandler(String streamId, int type, Class<T> modelClass) {
        this(SyncType.SYNC_A, streamId, type, modelClass);
    }

    /** A null stream id takes the type on every stream. */
    protected SyncDataHandler(SyncType syncType, String streamId, int type, Class<T> modelClass) {
        TypeFilter filter = new TypeFilter();
        filter.setSyncType(syncType);
        filter.setStreamId(streamId);
        filter.addType(type, modelClass);
        // Registration happens in this constructor, and a later handler of the same class replaces
        // an earlier one.
        SyncService.getInstance().register(filter, this);
    }

    public abstract void onReceived(List<T> list, SyncAck ack);

    /**
     * The stream, channel and types (each with its model class) that a handler takes.
     */
    public static class TypeFilter {
        String streamId;
        SyncType syncType = SyncType.SYNC_A;
        /**
         * Each type has one model class; adding a type again replaces its class.
         */
        final Map<Integer, Class<?>> types = new HashMap<>();

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public void setSyncType(SyncType syncType) {
            this.syncType = syncType;
        }

        public void addType(int type, Class<?> modelClass) {
            types.put(type, modelClass);
        }

        /**
         * The channel must match exactly. For example, a filter on SYNC_A with stream "s1" takes
         * (SYNC_A, "s1") but not (SYNC_A, "s2").
         */
        boolean accepts(SyncType type, String stream) {
            return syncType == type && (streamId == null || streamId.equals(stream));
        }
    }
}
