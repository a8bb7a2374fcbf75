/*
 * Plain data record of one event reminder: its identifiers, content, times, place, attendance
 * state and remind time, with the RemindNotificationObject it came with. It has no behaviour, and
 * every field is public and unset until filled.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarFreeBusyStatus;
import com.alibaba.android.calendar.data.idl.model.CalendarMeetingRoomModel;
import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;

import java.util.List;

/**
 * An event's reminder as the app keeps it.
 */
public class NotificationObject {
    public RemindNotificationObject notification;
    public String uniqueId;
    public String recurrenceId;
    public String folderId;
    public String subject;
    public String comment;
    public CalendarLocationObject location;
    public long startTime;
    public long endTime;
    public CalendarMeetingRoomObject meetingRoom;
    public String url;
    public boolean isAllDay;
    public String timezone;
    public VideoConferenceObject videoConference;
    public long calendarId;
    public int status;
    public int selfStatus;
    public EnumCalendarFreeBusyStatus freeBusyStatus;
    public List<String> updatedFields;
    public boolean optionalAttend;
    public List<CalendarMeetingRoomModel> meetingRooms;
    public long remindTime;
    /**
     * Boxed, so null can mean that no scope was given.
     */
    public Integer scope;
}
