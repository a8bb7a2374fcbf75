/*
 * Turns a server model into a plain object, giving null for a null model and passing 0 as
 * ValueUtil.toInt's fallback for the minutes.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.RemindNotificationModel;

/**
 * The reminder setting of an event.
 */
public class RemindNotificationObject {
    public int minutesBefore;

    public static RemindNotificationObject fromModel(RemindNotificationModel model) {
        if (model == null) {
            return null;
        }
        RemindNotificationObject object = new RemindNotificationObject();
        object.minutesBefore = ValueUtil.toInt(model.minutesBefore, 0);
        return object;
    }
}
