/*
 * Static holder of one HealthSwitchProvider, built the same way as HealthPowerInterface.
 */
package com.alibaba.doraemon.health;

/**
 * Holds the switch provider that the app's config layer installs at start.
 */
public final class HealthSwitch {
    /**
     * Volatile; null until setSwitchProvider runs, so readers must check for null.
     */
    private static volatile HealthSwitchProvider sProvider;

    private HealthSwitch() {
    }

    public static HealthSwitchProvider getSwitchProvider() {
        return sProvider;
    }

    public static void setSwitchProvider(HealthSwitchProvider provider) {
        sProvider = provider;
    }
}
