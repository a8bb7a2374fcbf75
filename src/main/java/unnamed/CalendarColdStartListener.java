/*
 * Reacts only to the cold-start stream event: it logs the stream id and asks the sync manager to
 * sync all folders. Every other stream event is ignored.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

/**
 * On the first connection since the app started, fetches the folders and all their events.
 */
public final class CalendarColdStartListener implements SyncService.StreamEventListener {
    @Override
    public void onStreamEvent(SyncType syncType, String streamId, int event) {
        if (event == EVENT_COLD_START) {
            CalendarLogger.log("[CalendarColdStartListener] cold start, stream=", streamId);
            CalendarSyncManager.getInstance().syncAllFolders(true);
        }
    }
}
