/*
 * Turns folder models from the sync channel into FolderObjects and hands the whole list to the
 * sync manager. The channel is acked only when that call reports back.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.FolderModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹同步：通道别 7005, the user's folders as a sync (reconnect) delivers them.
 */
public final class CalendarFolderSyncHandler extends BaseSyncHandler<FolderModel> {

    public CalendarFolderSyncHandler() {
        super(SyncType.SYNC_A, 7005, FolderModel.class);
    }

    @Override
    public void onReceived(List<FolderModel> list, SyncAck ack) {
        List<FolderObject> folders = new ArrayList<>();
        if (list != null) {
            for (FolderModel o : list) {
                // Models that fromModel turns into null are dropped. A null or empty list still
                // goes on, as an empty folder list.
                FolderObject folder = FolderObject.fromModel(o);
                if (folder != null) {
                    folders.add(folder);
                }
            }
        }
        // The ack waits for the sync manager: AckCallback acks success or failure according to its
        // result.
        CalendarSyncManager.getInstance().dealWithFolderConfigChange(folders, new AckCallback(ack));
    }

    /** Acks by the store's result. */
    static final class AckCallback implements Callback<Object> {
        /**
         * The ack of one delivery; each AckCallback serves exactly one onReceived call.
         */
        private final SyncAck ack;

        AckCallback(SyncAck ack) {
            this.ack = ack;
        }

        @Override
        public void onSuccess(Object result) {
            AckUtil.ackSuccess(ack, "[CalendarFolderSyncHandler] ack success.");
        }

        @Override
        public void onException(String code, String reason) {
            AckUtil.ackFailed(ack, "[CalendarFolderSyncHandler] ack failed: " + reason);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
