/*
 * Receives folder configuration sync batches, converts each non-null FolderModel into a
 * FolderObject and passes the whole list to the CalendarSyncManager singleton. The ack is sent in
 * three ways: at once for an empty batch, from the manager's callback once the folder change has
 * been processed, or as success from the catch block when conversion throws. The log writer is
 * opened per call and closed in finally on every path.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.FolderModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹配置：通道别 7020<br/>
 */
public final class CalendarFolderHandler extends BaseSyncHandler<FolderModel> {
    public CalendarFolderHandler() {
        // Binds this handler to channel type 7020 on SYNC_A, with FolderModel as the payload class
        // passed to the base handler.
        super(SyncType.SYNC_A, 7020, FolderModel.class);
    }

    /**
     * 接收相关同步数据，进行处理操作
     */
    @Override
    public void onReceived(List<FolderModel> list, SyncAck ack) {
        LogWriter log = null;
        try {
            log = CalendarLogger.open("[TAG] CalendarFolderHandler");
            // A null or empty batch is acknowledged as success without calling the sync manager.
            if (list == null || list.isEmpty()) {
                log.write("[CalendarFolderHandler] onReceived list is null or empty.");
                AckUtil.ackSuccess(ack, "[CalendarFolderHandler] Received list is null or empty. ack success.");
                return;
            }
            log.write("sync type=7020 data size=", String.valueOf(list.size()));
            List<FolderObject> folderObjects = new ArrayList<>();
            for (FolderModel o : list) {
                if (o == null) {
                    log.write("o is null");
                    continue;
                }
                // fromModel may return null; such entries are skipped silently, so folderObjects
                // can be shorter than list.
                FolderObject folderObject = FolderObject.fromModel(o);
                if (folderObject != null) {
                    folderObjects.add(folderObject);
                    log.write("folderObject=", folderObject.toString());
                }
            }
            log.write("folderObjects size=", String.valueOf(folderObjects.size()));
            // The ack is deferred until the manager reports back: onSuccess acks success and
            // onException acks failed.
            CalendarSyncManager.getInstance().dealWithFolderConfigChange(folderObjects, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    AckUtil.ackSuccess(ack, "[CalendarFolderHandler] SyncCalendar dealWithCalendarFolderConfigChangeWithSyncThread ack success.");
                }

                @Override
                public void onException(String code, String reason) {
                    AckUtil.ackFailed(ack, "[CalendarFolderHandler]SyncCalendar dealWithCalendarFolderConfigChangeWithSyncThread ack failed.");
                }

                @Override
                public void onProgress(Object data, int progress) {

                }
            });
        } catch (Exception e) {
            // Any exception during conversion or dispatch is reported and the batch is still acked
            // as success.
            ErrorReporter.report("calendar sync failed", e);
            AckUtil.ackSuccess(ack, "[CalendarFolderHandler] SyncCalendar ack success. handle exception.");
        } finally {
            // Runs on every path, including the early return; log is still null here if open
            // itself threw.
            CalendarLogger.close(log);
        }
    }
}
