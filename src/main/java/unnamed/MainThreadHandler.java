/*
 * Static accessors that return the MainHandler singleton typed as a plain Handler. Both names give
 * the same object.
 */
package unnamed;

import android.os.Handler;

/**
 * The main-thread Handler under the accessor names its callers use.
 */
public final class MainThreadHandler {
    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        return MainHandler.getInstance();
    }

    public static Handler get() {
        return MainHandler.getInstance();
    }
}
