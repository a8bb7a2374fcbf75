/*
 * App-side meeting room. fromIDLModel copies roomId and name into a new object and maps a null
 * model to null instead of throwing.
 */
package com.alibaba.android.calendar.data.object;

import com.alibaba.android.calendar.data.idl.model.CalendarMeetingRoomModel;

public class CalendarMeetingRoomObject {
    public String roomId;
    public String name;

    public static CalendarMeetingRoomObject fromIDLModel(CalendarMeetingRoomModel model) {
        if (model == null) {
            return null;
        }
        CalendarMeetingRoomObject object = new CalendarMeetingRoomObject();
        object.roomId = model.roomId;
        object.name = model.name;
        return object;
    }
}
