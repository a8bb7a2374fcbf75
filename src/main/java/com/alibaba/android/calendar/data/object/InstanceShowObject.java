package com.alibaba.android.calendar.data.object;

/**
 * One shown occurrence of an event (named by DataSourceCalendar).
 */
public class InstanceShowObject {
}
