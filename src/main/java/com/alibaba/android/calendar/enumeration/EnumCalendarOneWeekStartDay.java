/*
 * getValue and fromValue convert between constants and 1-based day numbers by ordinal; MONDAY
 * gives 2 and 2 gives MONDAY, so the declaration order must not change.
 */
package com.alibaba.android.calendar.enumeration;

/**
 * The first day of the calendar's week; values as {@link java.util.Calendar}'s days (Sunday 1).
 */
public enum EnumCalendarOneWeekStartDay {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    public int getValue() {
        return ordinal() + 1;
    }

    /** An unknown value gives Sunday. */
    public static EnumCalendarOneWeekStartDay fromValue(int value) {
        return value >= 1 && value <= 7 ? values()[value - 1] : SUNDAY;
    }
}
