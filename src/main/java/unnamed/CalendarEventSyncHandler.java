/*
 * Handles the full event sync channel. Each payload lists folder ids, and every id is passed to
 * the sync manager so that its events are fetched again.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.FolderEventsChangeModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

/**
 * 日历事件全量同步：通道别 7004, the folders whose events are fetched again from the server.
 */
public final class CalendarEventSyncHandler extends BaseSyncHandler<FolderEventsChangeModel> {

    public CalendarEventSyncHandler() {
        super(SyncType.SYNC_A, 7004, FolderEventsChangeModel.class);
    }

    @Override
    public void onReceived(List<FolderEventsChangeModel> list, SyncAck ack) {
        int folders = 0;
        if (list != null) {
            for (FolderEventsChangeModel o : list) {
                // Null models and models without folder ids are skipped. Ids are not deduplicated,
                // so an id listed twice is synced twice.
                if (o != null && o.folderIds != null) {
                    for (String folderId : o.folderIds) {
                        CalendarSyncManager.getInstance().syncFolder(folderId, true, null);
                        folders++;
                    }
                }
            }
        }
        // Acks success once for the whole batch, right after the syncs are requested. No callback
        // is passed, so their outcome does not affect the ack.
        AckUtil.ackSuccess(ack, "[CalendarEventSyncHandler] folders=" + folders + " ack success.");
    }
}
