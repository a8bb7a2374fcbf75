/*
 * Server fields of an alert card. They are boxed, so each may be null, and CalendarAlertObject
 * holds the same fields as primitives.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * An alert card about an event (type 7002).
 */
public class CalendarAlertModel {
    public Long calendarId;
    public Long deadline;
    public Long occurTime;
    public Integer version;
    public Integer type;
    public String templateId;
    public String url;
    public String title;
    public String icon;
    public String subTitle;
    public String content;
    public String btnTitle;
    public String folderId;
}
