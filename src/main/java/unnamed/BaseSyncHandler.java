/*
 * Base for the calendar's sync handlers: a subclass names the sync type, its numeric type and the
 * model class its payloads decode to, and null fills the remaining SyncDataHandler argument.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

/**
 * A calendar handler of one type on any stream of a channel; building it registers it.
 */
public abstract class BaseSyncHandler<T> extends SyncDataHandler<T> {
    protected BaseSyncHandler(SyncType syncType, int type, Class<T> modelClass) {
        super(syncType, null, type, modelClass);
    }
}
