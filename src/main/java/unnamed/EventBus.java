package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle's app-wide events for registered listeners.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<CircleEventListener> listeners = new CopyOnWriteArrayList<>();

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

    /** Nothing in this app holds downloads back: a no-op. */
    public void pauseDownloads() {
    }
}
