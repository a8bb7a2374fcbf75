package com.alibaba.doraemon.health;

/**
 * Answers the health module's questions about the app's power-related registrations.
 */
public interface HealthPowerInterfaceProvider {
    /** Whether the app has registered with the cloud push service (FCM). */
    boolean isRegisteredFCM();
}
