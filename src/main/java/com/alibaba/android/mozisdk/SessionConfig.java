/*
 * Keeps each session's boolean switches in a concurrent map, so threads can read and set them
 * without locking. setProperty returns this, so calls can be chained.
 */
package com.alibaba.android.mozisdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gray switches of one conference session; a switch never set is off.
 */
public class SessionConfig {

    public enum GrayKey {
        FIX_GET_STREAM_VOLUME_ANR,
        VOLUME_INTELLIGIBILITY_ENABLE
    }

    private final Map<GrayKey, Boolean> properties = new ConcurrentHashMap<>();

    public boolean getProperty(GrayKey key) {
        // A key never set gives null, and the equals check turns that into false.
        return Boolean.TRUE.equals(properties.get(key));
    }

    public SessionConfig setProperty(GrayKey key, boolean value) {
        properties.put(key, value);
        return this;
    }
}
