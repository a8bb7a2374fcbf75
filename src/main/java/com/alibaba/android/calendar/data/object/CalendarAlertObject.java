/*
 * App-side copy of CalendarAlertModel's fields, with primitive numbers, so unset numbers read as 0
 * rather than null.
 */
package com.alibaba.android.calendar.data.object;

/**
 * An alert card about an event.
 */
public class CalendarAlertObject {
    public long calendarId;
    public long deadline;
    public long occurTime;
    public int version;
    public int type;
    public String templateId;
    public String url;
    public String title;
    public String icon;
    public String subTitle;
    public String content;
    public String btnTitle;
    public String folderId;
}
