/*
 * Singleton entry point that sets up calendar sync. registerSyncHandlers creates each channel
 * handler and adds two stream listeners for stream "7" on SYNC_A.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

/**
 * 同步的相关操作接口
 */
public final class CalendarSync {
    private static final CalendarSync instance = new CalendarSync();

    /**
     * Returns the eagerly created instance; registerSyncHandlers itself is static and does not
     * need it.
     */
    public static CalendarSync getInstance() {
        return instance;
    }

    private CalendarSync() {

    }

    /**
     * 注册并监听sdk 提供的 sync 同步数据模块
     */
    public static void registerSyncHandlers() {
        CalendarLogger.i(false, "[CalendarSync]init");

        // 同步数据
        new CalendarSyncDataHandler();
        // The handler instances are not stored anywhere; any registration comes from their
        // constructors alone.
        new CalendarEventSyncHandler();
        // 日历配置文件
        new CalendarFolderHandler();
        new CalendarFolderSyncHandler();
        // 日历提醒
        new CalendarRemindNotificationHandler();
        new CalendarRemindSyncHandler();
        // 命令执行
        new CalendarServerPushCommandHandler();

        // 增加stream handler
        SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "7", new CalendarColdStartListener());
        // Both listeners are added to the same stream "7" that CalendarSyncDataHandler filters on.
        SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "7", new CalendarReconnectListener());
    }
}
