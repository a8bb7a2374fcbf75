/*
 * Base class with empty handlers for forecast, post and network events, so a subclass overrides
 * only those it needs.
 */
package unnamed;

/**
 * Receives the circle's app-wide events from {@link EventBus}; each method does nothing unless
 * overridden.
 */
public class CircleEventListener {
    public void onForecastUpdateEvent(ForecastUpdateEvent event) {
    }

    public void onPostEvent(PostEvent event) {
    }

    public void onNetworkChanged(boolean isWifi, boolean hasNetwork) {
    }
}
