/*
 * Turns a server model into a plain object; a null model or null calendarId yields null, since the
 * primitive long field cannot hold a missing id.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.SafeCalendarDeleteModel;

/**
 * An event to delete after the server's check.
 */
public class SafeDeleteObject {
    public long calendarId;
    public String folderId;

    public static SafeDeleteObject fromModel(SafeCalendarDeleteModel model) {
        if (model == null || model.calendarId == null) {
            return null;
        }
        SafeDeleteObject object = new SafeDeleteObject();
        object.calendarId = model.calendarId;
        object.folderId = model.folderId;
        return object;
    }
}
