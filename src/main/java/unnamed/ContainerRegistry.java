/*
 * Maps container names to plugin containers, taking each name from the container class's
 * RegisterContainer annotation.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's plugin containers, each under the name of its @RegisterContainer.
 */
public final class ContainerRegistry {
    private static final Map<String, Object> sContainers = new ConcurrentHashMap<>();

    private ContainerRegistry() {
    }

    public static void register(Object container) {
        // If the class lacks that annotation at runtime, getAnnotation gives null and this throws
        // NullPointerException; a second container with the same name replaces the first.
        sContainers.put(container.getClass().getAnnotation(RegisterContainer.class).value(), container);
    }

    public static Object get(String name) {
        return sContainers.get(name);
    }
}
