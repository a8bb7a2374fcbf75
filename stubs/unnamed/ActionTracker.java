// Stand-in for the analytics uploader: keeps the tracked actions in memory and logs them.
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionTracker {
    public static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    public static void track(String action) {
        track(action, null, null);
    }

    public static void track(String action, String key, String value) {
        String event = key == null ? action : action + "," + key + "=" + value;
        TRACKED.add(event);
        Log.d("ActionTracker", event);
    }
}
