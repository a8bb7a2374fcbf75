/*
 * A single stateless calculation; the result is in epoch milliseconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * When an event's reminder fires: minutes before its start, or for an all-day event before the
 * start of its day in the event's time zone.
 */
public final class RemindTimeUtil {
    private RemindTimeUtil() {
    }

    public static long computeRemindTime(boolean allDay, long startTime, int minutesBefore, TimeZone timeZone) {
        long start = startTime;
        if (allDay) {
            // Truncates to midnight of the start day in timeZone, so an all-day reminder counts
            // back from 00:00 there.
            Calendar day = Calendar.getInstance(timeZone);
            day.setTimeInMillis(startTime);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            start = day.getTimeInMillis();
        }
        // The long 60000L keeps the product from overflowing int; 30 minutes before a 09:00 start
        // gives 08:30, and 15 minutes before an all-day event gives 23:45 of the day before.
        return start - minutesBefore * 60000L;
    }
}
