/*
 * Resolves a zone id, falling back to the default zone for a null or empty id; an unknown id gives
 * GMT, as TimeZone does.
 */
package unnamed;

import android.text.TextUtils;

import java.util.TimeZone;

public final class TimeZoneUtil {
    private TimeZoneUtil() {
    }

    /** No id gives the device's zone. */
    public static TimeZone getTimeZone(String id) {
        return TextUtils.isEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }
}
