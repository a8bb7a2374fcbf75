/*
 * Server record of one event. Every field is a boxed type or a reference, so any of them may be
 * null and must be checked before unboxing.
 */
package com.alibaba.android.calendar.base.model.idl;

import java.util.List;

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
    /** The users the event is sent to (its attendees' uids). */
    public List<Long> receivers;
}
