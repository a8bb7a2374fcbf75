/*
 * Day arithmetic in the device's default time zone through Calendar. dayStart truncates an instant
 * to local midnight, and the other helpers compare or bucket instants by that key.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Days in the device's time zone; a day is keyed by the millis of its start.
 */
public final class CalendarDateUtils {
    private CalendarDateUtils() {
    }

    public static long dayStart(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static boolean isToday(long timeInMillis) {
        // True when both instants fall on the same local day, for example 00:01 and 23:59 today.
        return dayStart(timeInMillis) == dayStart(DateTimeUtils.currentTimeMillis());
    }

    /** Whole days from the day of {@code from} to the day of {@code to}. */
    public static int daysBetween(long from, long to) {
        // Rounding absorbs 23- or 25-hour days at daylight-saving changes: a 23-hour gap gives
        // 0.958, which rounds to 1. The result is negative when to is earlier than from.
        return (int) Math.round((dayStart(to) - dayStart(from)) / 86400000.0);
    }

    /** Each event under every day it covers. */
    public static LongSparseArray<Collection<IEvent>> groupByDay(Collection<? extends IEvent> events) {
        LongSparseArray<Collection<IEvent>> days = new LongSparseArray<>();
        for (IEvent e : events) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(dayStart(e.getStartTime()));
            // Subtracting 1 ms keeps an event that ends exactly at midnight off the next day. max
            // keeps a zero-length or inverted event on its start day. An event from 22:00 to 02:00
            // lands on two days.
            long last = dayStart(Math.max(e.getStartTime(), e.getEndTime() - 1));
            while (day.getTimeInMillis() <= last) {
                Collection<IEvent> list = days.get(day.getTimeInMillis());
                if (list == null) {
                    list = new ArrayList<>();
                    days.put(day.getTimeInMillis(), list);
                }
                list.add(e);
                // Steps by calendar day rather than by 86400000 ms, so keys stay on midnight
                // across daylight-saving days.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return days;
    }
}
