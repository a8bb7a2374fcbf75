package unnamed;

/**
 * The calendar's feature switches.
 */
public final class CalendarSwitch {
    /** Reminders carry the time they fire at. */
    public static volatile boolean remindTimeEnabled = true;

    private CalendarSwitch() {
    }

    public static boolean isRemindTimeEnabled() {
        return remindTimeEnabled;
    }
}
