/*
 * A process-wide holder, installed through set and read through get, maps container names to their
 * configs; get returns null until set is called.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The containers' configurations by container name; none until the app sets a source.
 */
public class RawConfigSource {
    private static volatile RawConfigSource sSource;
    /**
     * A concurrent map, so puts and reads may come from different threads; a null name or config
     * throws.
     */
    private final Map<String, RawConfig> mConfigs = new ConcurrentHashMap<>();

    public static RawConfigSource get() {
        return sSource;
    }

    public static void set(RawConfigSource source) {
        sSource = source;
    }

    public RawConfigSource put(String container, RawConfig config) {
        mConfigs.put(container, config);
        // Returns itself so several puts can be chained.
        return this;
    }

    public RawConfig getConfig(String container) {
        return mConfigs.get(container);
    }
}
