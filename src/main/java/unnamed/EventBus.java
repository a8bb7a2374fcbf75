package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle's app-wide events for registered listeners, and the switch that holds back video
 * downloads (off Wi-Fi) until playback asks again.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<CircleEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean downloadsPaused;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(CircleEventListener listener) {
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

    public void postNetworkChanged(boolean isWifi, boolean hasNetwork) {
        for (CircleEventListener listener : listeners) {
            listener.onNetworkChanged(isWifi, hasNetwork);
        }
    }

    public void pauseDownloads() {
        downloadsPaused = true;
    }

    public void resumeDownloads() {
        downloadsPaused = false;
    }

    public boolean isDownloadsPaused() {
        return downloadsPaused;
    }
}
