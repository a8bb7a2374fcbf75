/*
 * A static entry point that passes a callback, its interface and an activity to
 * CallbackProxies.wrap and returns what it gives back.
 */
package unnamed;

import android.app.Activity;

/**
 * Ties a callback to an activity; see {@link CallbackProxies#wrap}.
 */
public final class ActivityCallbacks {
    private ActivityCallbacks() {
    }

    public static <T> T wrap(T callback, Class<T> iface, Activity activity) {
        return CallbackProxies.wrap(callback, iface, activity);
    }
}
