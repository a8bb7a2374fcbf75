/*
 * Static holder of one HealthPowerInterfaceProvider, visible to every thread.
 */
package com.alibaba.doraemon.health;

/**
 * Holds the provider through which the health module asks the app about its power state.
 */
public final class HealthPowerInterface {
    /**
     * Volatile, so a provider set on one thread is seen on others; it is null until
     * setInterfaceProvider runs, and a later call replaces it.
     */
    private static volatile HealthPowerInterfaceProvider sProvider;

    private HealthPowerInterface() {
    }

    public static HealthPowerInterfaceProvider getInterfaceProvider() {
        return sProvider;
    }

    public static void setInterfaceProvider(HealthPowerInterfaceProvider provider) {
        sProvider = provider;
    }
}
