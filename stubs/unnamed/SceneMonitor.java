// Stand-in for the scene monitoring uploader: counts successes and failures per scene in memory.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SceneMonitor {
    public static final Map<String, Integer> SUCCESS = new ConcurrentHashMap<>();
    public static final Map<String, Integer> FAILURE = new ConcurrentHashMap<>();

    public static void markSuccess(String scene) {
        SUCCESS.merge(scene, 1, Integer::sum);
    }

    public static void markFailure(String scene) {
        FAILURE.merge(scene, 1, Integer::sum);
    }
}
