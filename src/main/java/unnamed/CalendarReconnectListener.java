/*
 * Runs an incremental sync of every stored folder when the sync stream reports a reconnect. Other
 * stream events are ignored.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

/**
 * When the link is back, fetches what changed in each folder while it was down.
 */
public final class CalendarReconnectListener implements SyncService.StreamEventListener {
    @Override
    public void onStreamEvent(SyncType syncType, String streamId, int event) {
        if (event == EVENT_RECONNECT) {
            CalendarLogger.log("[CalendarReconnectListener] reconnect, stream=", streamId);
            // Passing false fetches only each folder's events newer than its highest stored
            // version, and keeps the stored folder list.
            CalendarSyncManager.getInstance().syncAllFolders(false);
        }
    }
}
