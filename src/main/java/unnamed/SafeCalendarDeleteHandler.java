/*
 * Handles safe-delete results on stream "14", type 14000, converting each model with
 * SafeDeleteObject.fromModel and skipping nulls. It always calls dealWithSafeDelete and then acks
 * success. Unlike CalendarSyncDataHandler, it calls the manager even when the batch is empty.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.SafeCalendarDeleteModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 强校验日历的数据下行
 */
final class SafeCalendarDeleteHandler extends SyncDataHandler<SafeCalendarDeleteModel> {

    public SafeCalendarDeleteHandler() {
        // Registers on stream "14" for type 14000 with SafeCalendarDeleteModel as the payload
        // class.
        super("14", 14000, SafeCalendarDeleteModel.class);
    }

    @Override
    public void onReceived(List<SafeCalendarDeleteModel> list, SyncAck ack) {
        ImLogger.log("[TAG] SyncCalendar", null, "type is safeCheckType and safeCalendarDeleteModel type= 14000");

        CalendarSyncManager calendarSyncManager = CalendarSyncManager.getInstance();
        List<SafeDeleteObject> safeDeleteObjects = null;
        // For a null or empty batch, safeDeleteObjects stays null, and that null is passed to
        // dealWithSafeDelete.
        if (list != null && !list.isEmpty()) {
            safeDeleteObjects = new ArrayList<>();
            for (SafeCalendarDeleteModel safeCalendarDeleteModel : list) {
                SafeDeleteObject safeDeleteObject = SafeDeleteObject.fromModel(safeCalendarDeleteModel);
                if (safeDeleteObject != null) {
                    safeDeleteObjects.add(safeDeleteObject);
                }
            }
        }
        // There is no try block here, so an exception from conversion or the manager skips the ack
        // below.
        calendarSyncManager.dealWithSafeDelete(safeDeleteObjects);
        // The ack is success whatever the manager did, because dealWithSafeDelete takes no
        // callback.
        AckUtil.ackSuccess(ack, "[TAG] SyncCalendar dealWithCalendarEvents ack success.");
    }
}
