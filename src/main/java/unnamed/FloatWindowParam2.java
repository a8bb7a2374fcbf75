/*
 * Mutable holder for a calendar event shown in a popup or notification. Its fields are public and
 * are set directly by callers.
 */
package unnamed;

import com.alibaba.android.calendar.data.object.CalendarLocationObject;
import com.alibaba.android.calendar.data.object.CalendarMeetingRoomObject;
import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;

import java.util.List;

/**
 * What a calendar popup or notification shows about an event.
 */
public class FloatWindowParam2 {
    public String uniqueKey;
    public String title;
    public boolean isAllDay;
    public long startTime;
    public long endTime;
    public long version;
    public int confirmStatus;
    /** An {@code EnumCalendarNotificationType} value. */
    public int notificationType;
    public List<Long> receivers;
    public boolean modified;
    public boolean isOptionalAttend;
    /** Where and how a reminder's event takes place. */
    public CalendarLocationObject location;
    public CalendarMeetingRoomObject meetingRoom;
    public VideoConferenceObject videoConference;
    public String url;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public boolean isModified() {
        return modified;
    }

    @Override
    public String toString() {
        // Example: key "k1", version 3 and title "Sync" give FloatWindowParam2{k1, v3, Sync}; the
        // other fields are left out.
        return "FloatWindowParam2{" + uniqueKey + ", v" + version + ", " + title + "}";
    }
}
