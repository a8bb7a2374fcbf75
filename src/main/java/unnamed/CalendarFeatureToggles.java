/*
 * Reads a named feature switch and treats it as on when the switch has no value.
 */
package unnamed;

/**
 * The calendar's features, on unless switched off remotely.
 */
public final class CalendarFeatureToggles {
    private CalendarFeatureToggles() {
    }

    public static boolean isEnabled(String key) {
        return FeatureSwitch.getInstance().isEnabled(key, true);
    }
}
