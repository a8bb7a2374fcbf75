package com.alibaba.android.calendar.base.model.idl;

/**
 * A calendar event as the server sends it.
 */
public class CalendarModel {
    public Long calendarId;
    public String uniqueId;
    public String folderId;
    public String subject;
    public Long startTime;
    public Long endTime;
    public Integer allDayEvent;
    public Long version;
    public Integer status;
    public Integer selfStatus;
    public String timezone;
}
