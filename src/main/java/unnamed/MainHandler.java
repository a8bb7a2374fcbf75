/*
 * A single Handler bound to the main looper, created when the class loads. getHandler and instance
 * return the same object as getInstance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, reachable under the three accessor names its callers use.
 */
public final class MainHandler extends Handler {
    private static final MainHandler INSTANCE = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }

    public static MainHandler getHandler() {
        return getInstance();
    }

    public static MainHandler instance() {
        return getInstance();
    }
}
