/*
 * Static helpers that ask the calendar views to reload device-calendar events or reminders, using
 * CalendarSyncController's local broadcast.
 */
package unnamed;

/**
 * Reloads what the calendar shows from the device calendar.
 */
public final class CalendarRefreshHelper {
    private CalendarRefreshHelper() {
    }

    public static void refreshSystemEvents() {
        CalendarSyncController.send("system_events");
    }

    public static void refreshSystemReminders() {
        CalendarSyncController.send("system_reminders");
    }
}
