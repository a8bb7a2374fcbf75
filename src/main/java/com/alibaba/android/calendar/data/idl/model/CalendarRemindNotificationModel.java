/*
 * Reminder push payload: notification holds the minutes-before setting, and the other fields
 * describe the event itself, with its times, location, meeting rooms, video conference and
 * statuses. Boxed fields may be null.
 */
package com.alibaba.android.calendar.data.idl.model;

import com.alibaba.android.calendar.base.model.idl.VideoConferenceModel;

import java.util.List;

/**
 * An event's reminder as the server pushes it (type 7041).
 */
public class CalendarRemindNotificationModel {
    public RemindNotificationModel notification;
    public String uniqueId;
    public String recurrenceId;
    public String folderId;
    public String subject;
    public String comment;
    public CalendarLocationModel location;
    public Long startTime;
    public Long endTime;
    public CalendarMeetingRoomModel meetingRoom;
    public String url;
    public Integer allDayEvent;
    public String timezone;
    public VideoConferenceModel videoConferenceModel;
    public Long calendarId;
    public Integer status;
    public Integer selfStatus;
    /**
     * Raw string of the kind EnumCalendarFreeBusyStatus.fromValue accepts, where any value other
     * than "free" counts as busy.
     */
    public String freeBusyStatus;
    public List<String> updatedFields;
    public Boolean optionalAttend;
    public List<CalendarMeetingRoomModel> meetingRooms;
    public Integer scope;
}
