/*
 * Names the deleted event by calendarId and the folder it was in.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * An event the server has checked and deleted (type 14000).
 */
public class SafeCalendarDeleteModel {
    public Long calendarId;
    public String folderId;
}
