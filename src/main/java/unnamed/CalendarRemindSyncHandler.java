/*
 * Handles reminder-popup sync pushes. Each received model with a key becomes a
 * CalendarDisappearObject, the batch goes to CalendarDisappearManager, and then the push is
 * acknowledged.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.CalendarDisappearModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒弹窗同步：通道别 7010, popups handled on another device, which need not show here.
 */
public final class CalendarRemindSyncHandler extends BaseSyncHandler<CalendarDisappearModel> {

    public CalendarRemindSyncHandler() {
        super(SyncType.SYNC_A, 7010, CalendarDisappearModel.class);
    }

    @Override
    public void onReceived(List<CalendarDisappearModel> list, SyncAck ack) {
        List<CalendarDisappearObject> objects = new ArrayList<>();
        if (list != null) {
            for (CalendarDisappearModel o : list) {
                // Null entries and entries without a key are skipped, so the batch can be smaller
                // than the received list.
                if (o != null && o.key != null) {
                    CalendarDisappearObject object = new CalendarDisappearObject();
                    object.key = o.key;
                    // ValueUtil.toLong is given 0 as the fallback when converting the model's
                    // version.
                    object.version = ValueUtil.toLong(o.version, 0L);
                    objects.add(object);
                }
            }
        }
        // Runs even for a null or empty list, so an empty batch is still handed over and the push
        // is still acknowledged.
        CalendarDisappearManager.getInstance().addDisappearObjects(objects);
        AckUtil.ackSuccess(ack, "[CalendarRemindSyncHandler] ack success.");
    }
}
