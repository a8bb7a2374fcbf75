// Stand-in for the RTC media engine's (owt) process-wide gray switches; all off unless set.
package owt.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OwtClientConfig {
    private static final OwtClientConfig INSTANCE = new OwtClientConfig();
    private final Map<GrayKey, Boolean> properties = new ConcurrentHashMap<>();

    public enum GrayKey {
        FIX_MULTI_PROCESS_EGL_LEAK
    }

    public static OwtClientConfig get() {
        return INSTANCE;
    }

    public boolean getProperty(GrayKey key) {
        return Boolean.TRUE.equals(properties.get(key));
    }

    public void setProperty(GrayKey key, boolean value) {
        properties.put(key, value);
    }
}
