/*
 * Maps an event's free/busy string to a constant, ignoring case; "Free" gives FREE, while null or
 * "tentative" give BUSY.
 */
package com.alibaba.android.calendar.base.model.enumeration;

/**
 * How an event shows the attendee's time.
 */
public enum EnumCalendarFreeBusyStatus {
    BUSY("busy"), FREE("free");

    private final String value;

    EnumCalendarFreeBusyStatus(String value) {
        this.value = value;
    }

    /** An unknown value counts as busy. */
    public static EnumCalendarFreeBusyStatus fromValue(String value) {
        return FREE.value.equalsIgnoreCase(value) ? FREE : BUSY;
    }
}
