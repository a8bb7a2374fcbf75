/*
 * Handles folder change commands pushed on channel 7021. The batch is acked as success before any
 * work starts. Each non-null command becomes a FolderChangeObject: action 1 triggers an
 * incremental refresh of each listed folder, and action 2 triggers a fresh sync of each folder.
 * Any other action, including a missing one that defaults to 0, is logged and ignored.
 */
package unnamed;

import com.alibaba.android.calendar.data.idl.model.FolderEventsChangeModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

/**
 * 服务端下发的 folder 变更命令：
 * action 为 1 时对相关 folder 做增量同步；
 * action 为 2 时按新安装拉取相关 folder。
 */
public final class CalendarServerPushCommandHandler extends BaseSyncHandler<FolderEventsChangeModel> {

    public CalendarServerPushCommandHandler() {
        // Registers for type 7021 on SYNC_A with FolderEventsChangeModel as the payload class.
        super(SyncType.SYNC_A, 7021, FolderEventsChangeModel.class);
    }

    /**
     * The ack happens before the try block, so neither parse errors nor sync failures can turn
     * into a failed ack.
     */
    @Override
    public void onReceived(List<FolderEventsChangeModel> list, SyncAck syncAck) {
        // ack first
        AckUtil.ackSuccess(syncAck, "[CalendarServerPushCommandHandler] ack success.");
        LogWriter log = null;
        try {
            log = CalendarLogger.open("[TAG] CalendarServerPushCommandHandler");
            if (list == null || list.isEmpty()) {
                log.write("[CalendarServerPushCommandHandler] onReceived list is null or empty.");
                return;
            }
            log.write("[CalendarServerPushCommandHandler] data size=", String.valueOf(list.size()));
            for (FolderEventsChangeModel o : list) {
                if (o == null) {
                    log.write("o is null");
                    continue;
                }
                FolderChangeObject changeObject = new FolderChangeObject();
                // A null action becomes 0 and so matches neither branch below.
                changeObject.action = ValueUtil.toInt(o.action, 0);
                // Folder ids are appended to the object's own collection only when the model's
                // list is non-empty.
                if (!CollectionUtil.isEmpty(o.folderIds)) {
                    changeObject.folderIds.addAll(o.folderIds);
                }
                log.write("[CalendarServerPushCommandHandler] changeObject=", changeObject.toString());
                if (changeObject.action == 1) {
                    handleIncrementSyncAction(changeObject);
                } else if (changeObject.action == 2) {
                    handleNewInstall(changeObject);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining commands in this batch; commands already dispatched
            // are not undone.
            ErrorReporter.report("calendar sync failed", e);
        } finally {
            CalendarLogger.close(log);
        }
    }

    /**
     * Calls syncFolder with true and no callback for each id, so the outcome of each folder sync
     * is not observed here.
     */
    private static void handleNewInstall(FolderChangeObject changeObject) {
        if (!CollectionUtil.isEmpty(changeObject.folderIds)) {
            CalendarLogger.log("[CalendarServerPushCommandHandler] handleNewInstallAction new install newFolderIds=" + changeObject.folderIds);
            for (String folderId : changeObject.folderIds) {
                CalendarSyncManager.getInstance().syncFolder(folderId, true, null);
            }
        }
    }

    /**
     * Asks the sync manager, once per folder id, to handle changed event data on its sync thread;
     * an empty id list does nothing.
     */
    private static void handleIncrementSyncAction(FolderChangeObject changeObject) {
        if (!CollectionUtil.isEmpty(changeObject.folderIds)) {
            CalendarLogger.log("[CalendarServerPushCommandHandler] handleIncrementSyncAction incrementSync folderIds=" + changeObject.folderIds);
            for (String folderId : changeObject.folderIds) {
                CalendarLogger.log("[CalendarServerPushCommandHandler] handleIncrementSyncAction incrementSync folderId=", folderId);
                CalendarSyncManager.getInstance().handleEventDataChangedWithSyncThread(folderId);
            }
        }
    }
}
