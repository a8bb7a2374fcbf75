/*
 * Singleton that stores the device-calendar reminder switch as one boolean under a fixed
 * preference key. The enable and disable calls write that key and the query reads it, treating a
 * key that was never written as off.
 */
package com.alibaba.android.calendar.base.interfaces;

import unnamed.PreferenceStore;

/**
 * The calendar module's switches other parts turn: whether the device calendar's events remind.
 */
public class CalendarInterface {
    private static final CalendarInterface INSTANCE = new CalendarInterface();
    private static final String KEY_SYSTEM_NOTICE = "calendar_system_calendar_notice";

    public static CalendarInterface getInstance() {
        return INSTANCE;
    }

    public void enableSystemCalendarNotice() {
        PreferenceStore.putBoolean(null, KEY_SYSTEM_NOTICE, true);
    }

    public void disableSystemCalendarNotice() {
        PreferenceStore.putBoolean(null, KEY_SYSTEM_NOTICE, false);
    }

    public boolean isSystemCalendarNoticeEnabled() {
        return PreferenceStore.getBoolean(null, KEY_SYSTEM_NOTICE, false);
    }
}
