/*
 * Checks runtime permissions on the shared app context, afresh on every call. Calendar rows need
 * READ_CALENDAR; location passes when either fine or coarse location is granted.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * The permissions the calendar's weather and device-calendar rows need.
 */
public final class WeatherConfig {
    private WeatherConfig() {
    }

    private static boolean granted(String permission) {
        return AppHolder.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCalendarPermission() {
        return granted(Manifest.permission.READ_CALENDAR);
    }

    public static boolean hasLocationPermission() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
