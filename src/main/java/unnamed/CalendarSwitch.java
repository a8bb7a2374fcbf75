/*
 * Holds the calendar's feature switches. The remind-time switch is fixed to on.
 */
package unnamed;

/**
 * The calendar's feature switches.
 */
public final class CalendarSwitch {
    private CalendarSwitch() {
    }

    /** Reminders carry the time they fire at. */
    public static boolean isRemindTimeEnabled() {
        return true;
    }
}
