/*
 * Server form of an event's location: display name and address text.
 */
package com.alibaba.android.calendar.data.idl.model;

public class CalendarLocationModel {
    public String name;
    public String address;
}
