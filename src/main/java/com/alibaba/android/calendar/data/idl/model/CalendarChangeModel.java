/*
 * Identifies a changed event by calendarId and folderId, together with its new version.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * Tells that an event changed on the server at a version (types 7001, 7013).
 */
public class CalendarChangeModel {
    public Long calendarId;
    public String folderId;
    public Long version;
}
