/*
 * A single process-wide hub. post hands forecast and post events to each registered listener and
 * ignores any other event type, and the receiver registered by watchNetwork reports connectivity
 * changes to the same listeners. It also gates video preloads: after pauseDownloads, preload
 * requests are queued as runnables. They run in order on the next network change that reports
 * Wi-Fi, and downloads are unpaused then.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle's app-wide events for registered listeners, with Android's connectivity changes
 * as the network source.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<CircleEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Queued preloads, kept in request order and cleared once they have run.
     */
    private final List<Runnable> heldPreloads = new ArrayList<>();
    private boolean downloadsPaused;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Hands Android's connectivity changes to the listeners from now on. */
    public void watchNetwork(Context context) {
        // Each call registers another receiver, so calling it twice delivers every change twice.
        context.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void register(CircleEventListener listener) {
        // contains compares with equals, so a listener is kept only once however often it is
        // registered.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(CircleEventListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (CircleEventListener listener : listeners) {
            if (event instanceof ForecastUpdateEvent) {
                listener.onForecastUpdateEvent((ForecastUpdateEvent) event);
            } else if (event instanceof PostEvent) {
                listener.onPostEvent((PostEvent) event);
            }
        }
    }

    /** Holds the video preloads until the network is on Wi-Fi again. */
    public void pauseDownloads() {
        downloadsPaused = true;
    }

    /** Preloads the videos now, or once Wi-Fi is back while downloads are paused. */
    public void preload(VideoPlayer player, List<String> mediaIds) {
        if (downloadsPaused) {
            heldPreloads.add(() -> player.preload(mediaIds));
        } else {
            player.preload(mediaIds);
        }
    }

    void onNetworkChanged(boolean isWifi, boolean hasNetwork) {
        for (CircleEventListener listener : listeners) {
            listener.onNetworkChanged(isWifi, hasNetwork);
        }
        // Listeners hear the change before the held preloads run. Example: pause, then two preload
        // calls; a mobile-data change runs neither, and a later Wi-Fi change runs both and empties
        // the queue.
        if (isWifi && downloadsPaused) {
            downloadsPaused = false;
            for (Runnable preload : heldPreloads) {
                preload.run();
            }
            heldPreloads.clear();
        }
    }

    static final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DEFAULT.onNetworkChanged(NetworkUtils.isWifi(context), NetworkUtils.isNetWorkAvailable(context));
        }
    }
}
