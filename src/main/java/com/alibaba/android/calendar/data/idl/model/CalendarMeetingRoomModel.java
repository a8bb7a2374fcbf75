/*
 * Server form of a meeting room: its id and display name.
 */
package com.alibaba.android.calendar.data.idl.model;

public class CalendarMeetingRoomModel {
    public String roomId;
    public String name;
}
