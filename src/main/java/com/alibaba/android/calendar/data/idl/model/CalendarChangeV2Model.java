/*
 * Change notice that also carries the event's status and selfStatus next to the version.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * A new status of an event at a version (type 7003).
 */
public class CalendarChangeV2Model {
    public Long calendarId;
    public Long version;
    public Integer status;
    public Integer selfStatus;
    public String folderId;
}
