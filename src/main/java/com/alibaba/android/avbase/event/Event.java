/*
 * Event name constants, plus the Listener callback that receives an event name together with a
 * payload object.
 */
package com.alibaba.android.avbase.event;

/**
 * Names of the events a live screen dispatches to its observers.
 */
public final class Event {
    public static final String DATA_PROJECTION_STATE_CHANGE = "data_projection_state_change";

    private Event() {
    }

    public interface Listener {
        void onEvent(String event, Object data);
    }
}
