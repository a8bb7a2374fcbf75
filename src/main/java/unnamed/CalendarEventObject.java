/*
 * Event data kept by the app. fromModel builds it from the server model, and it is exposed through
 * IEvent for day grouping and lists.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.list.data.object.IEvent;

import java.util.List;

/**
 * A calendar event as the app keeps it.
 */
public class CalendarEventObject implements IEvent {
    /** The status of an event its organizer cancelled. */
    public static final int STATUS_CANCELLED = 2;

    public long calendarId;
    public String uniqueId;
    public String folderId;
    public String subject;
    public long startTime;
    public long endTime;
    public boolean isAllDay;
    public long version;
    public int status;
    public int selfStatus;
    public String timezone;
    public List<Long> receivers;

    /** A model without a calendar id gives null. */
    public static CalendarEventObject fromModel(CalendarModel model) {
        if (model == null || model.calendarId == null) {
            return null;
        }
        CalendarEventObject object = new CalendarEventObject();
        object.calendarId = model.calendarId;
        object.uniqueId = model.uniqueId;
        object.folderId = model.folderId;
        object.subject = model.subject;
        // Missing numeric fields take the 0 passed as the ValueUtil default, so a model without
        // times gives an event at epoch 0.
        object.startTime = ValueUtil.toLong(model.startTime, 0L);
        object.endTime = ValueUtil.toLong(model.endTime, 0L);
        // All-day only when allDayEvent is above 0; a missing value or 0 means a timed event.
        object.isAllDay = ValueUtil.toInt(model.allDayEvent, 0) > 0;
        object.version = ValueUtil.toLong(model.version, 0L);
        object.status = ValueUtil.toInt(model.status, 0);
        object.selfStatus = ValueUtil.toInt(model.selfStatus, 0);
        object.timezone = model.timezone;
        // Assigned as is, so the object and the model share one receivers list.
        object.receivers = model.receivers;
        return object;
    }

    @Override
    public String getTitle() {
        // The subject serves as the title that IEvent readers show.
        return subject;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }
}
