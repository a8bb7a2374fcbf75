/*
 * Maps each interface class to one registered implementation in a concurrent map. Registering
 * again replaces the previous implementation, and get returns null for an unregistered type.
 */
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mini-app kernel's service registry: the app registers an implementation per interface.
 */
public final class RVProxy {
    private static final Map<Class<?>, Object> sProxies = new ConcurrentHashMap<>();

    private RVProxy() {
    }

    public static <T> void set(Class<T> type, T impl) {
        sProxies.put(type, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) sProxies.get(type);
    }
}
