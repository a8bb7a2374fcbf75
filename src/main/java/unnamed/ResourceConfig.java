/*
 * Static switches the resource managers read: a debug-log flag and a set of app ids. The set is
 * copy-on-write, so adding ids on one thread while others check membership needs no locking.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Settings of the mini-app resource managers.
 */
public final class ResourceConfig {
    public static boolean debugLogEnabled;
    /** Apps whose package every process shares, so their install is locked across processes. */
    public static final Set<String> commonResourceApps = new CopyOnWriteArraySet<>();

    private ResourceConfig() {
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static boolean isCommonResourceApp(String appId) {
        return commonResourceApps.contains(appId);
    }
}
