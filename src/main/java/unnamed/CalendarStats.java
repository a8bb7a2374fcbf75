package unnamed;

/**
 * The calendar's usage figures (day-view flags and click counts); the upload is not part of
 * this app, so they are only kept and logged.
 */
public final class CalendarStats {
    public static volatile boolean todayHasEvents;
    public static volatile boolean todaySystemEvents;
    public static volatile boolean otherDayHasEvents;
    public static volatile boolean otherDaySystemEvents;

    private CalendarStats() {
    }

    public static void setTodayHasEvents(boolean value) {
        todayHasEvents = value;
    }

    public static void setTodaySystemEvents(boolean value) {
        todaySystemEvents = value;
    }

    public static void setOtherDayHasEvents(boolean value) {
        otherDayHasEvents = value;
    }

    public static void setOtherDaySystemEvents(boolean value) {
        otherDaySystemEvents = value;
    }
}
