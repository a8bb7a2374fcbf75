/*
 * Identifies the handled popup by key, with version bounding which ones it covers.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * A popup handled elsewhere, up to a version, that need not show here again.
 */
public class CalendarDisappearModel {
    public String key;
    public Long version;
}
