package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, reachable under the three accessor names its callers use.
 */
public final class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public static MainHandler getHandler() {
        return getInstance();
    }

    public static MainHandler instance() {
        return getInstance();
    }
}
