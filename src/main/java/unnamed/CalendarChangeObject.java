/*
 * Holds a server change notice for one event and builds it from the sync model.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.CalendarChangeModel;

/**
 * An event changed on the server at a version; the app fetches it when its copy is older.
 */
public class CalendarChangeObject {
    public long calendarId;
    public String folderId;
    public long version;

    /**
     * A null model or a missing calendarId gives null. A missing version becomes the 0 passed as
     * the fallback to ValueUtil.toLong.
     */
    public static CalendarChangeObject fromModel(CalendarChangeModel model) {
        if (model == null || model.calendarId == null) {
            return null;
        }
        CalendarChangeObject object = new CalendarChangeObject();
        object.calendarId = model.calendarId;
        object.folderId = model.folderId;
        object.version = ValueUtil.toLong(model.version, 0L);
        return object;
    }
}
