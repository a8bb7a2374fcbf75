/*
 * Process-wide map from a type to its registered instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Services the app registers at start, found by their type.
 */
public final class ServiceLocator {
    /**
     * A concurrent map, so registering and lookups may run on any thread; registering the same
     * type again replaces the earlier service.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /**
     * Returns null for an unregistered type; the caller casts the result.
     */
    public static Object get(Class<?> type) {
        return SERVICES.get(type);
    }
}
