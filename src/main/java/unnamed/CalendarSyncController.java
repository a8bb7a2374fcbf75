/*
 * Asks the calendar views to reload by sending an in-process LocalBroadcast with the RELOAD action
 * and a "what" extra that names what to reload, such as events, weather or all.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks the calendar's views to reload, by a local broadcast naming what to reload.
 */
public final class CalendarSyncController {
    public static final String ACTION_RELOAD = "com.alibaba.android.calendar.action.RELOAD";
    public static final String EXTRA_WHAT = "what";

    private CalendarSyncController() {
    }

    /**
     * Package-private, so that CalendarRefreshHelper can send its own reload keys. Receivers tell
     * requests apart only by the value of the EXTRA_WHAT string.
     */
    static void send(String what) {
        LocalBroadcastManager.getInstance(AppHolder.context)
                .sendBroadcast(new Intent(ACTION_RELOAD).putExtra(EXTRA_WHAT, what));
    }

    public static void reloadWeather() {
        send("weather");
    }

    public static void reloadEvents(boolean fromServer) {
        // A reload triggered by server data sends "events_server", and a local one sends "events".
        send(fromServer ? "events_server" : "events");
    }

    public static void reloadAll() {
        send("all");
    }
}
