/*
 * Calendar-backed DayEventProvider. loadEvent queries the system calendar for events that overlap
 * the range and maps each row to a CalendarEventObject. It then hands the list to publish.
 */
package unnamed;

import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the device's calendar, read from its calendar provider (none without the
 * permission).
 */
public final class SystemEventProvider extends DayEventProvider {
    @Override
    public void loadEvent(long startTime, long endTime) {
        List<CalendarEventObject> events = new ArrayList<>();
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY};
        // Overlap test: an event is kept when it starts before endTime and ends after startTime.
        // With a range of 100 to 200, an event from 150 to 250 is kept and one from 200 to 300 is
        // not.
        try (Cursor c = AppHolder.context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection,
                CalendarContract.Events.DTSTART + "<? AND " + CalendarContract.Events.DTEND + ">?",
                new String[] {String.valueOf(endTime), String.valueOf(startTime)}, null)) {
            // The provider may return a null cursor, which here just yields no rows.
            while (c != null && c.moveToNext()) {
                CalendarEventObject e = new CalendarEventObject();
                // Column indexes follow the projection order.
                e.calendarId = c.getLong(0);
                e.subject = c.getString(1);
                e.startTime = c.getLong(2);
                e.endTime = c.getLong(3);
                e.isAllDay = c.getInt(4) != 0;
                events.add(e);
            }
        } catch (SecurityException e) {
            CalendarLogger.log("[SystemEventProvider] no calendar permission");
        }
        // Publishes even after a permission failure, so listeners get an empty list rather than
        // nothing.
        publish(events);
    }
}
