/*
 * Boxed, so minutesBefore may be null and needs a check before unboxing.
 */
package com.alibaba.android.calendar.data.idl.model;

/**
 * The reminder setting of an event: minutes before its start.
 */
public class RemindNotificationModel {
    public Integer minutesBefore;
}
