/*
 * Reads the "ding_mail" switch from IMSwitches, which is on by default.
 */
package unnamed;

/**
 * App features that can be switched off remotely.
 */
public final class FeatureSwitches {
    private FeatureSwitches() {
    }

    public static boolean isDingMailEnabled() {
        return IMSwitches.get("ding_mail", true);
    }
}
