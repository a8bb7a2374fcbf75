/*
 * Base callback for entering an interaction room.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;

/**
 * Listener of the interaction room enter call; both results do nothing unless overridden.
 */
public class SimpleEnterRoomListener {
    public void onEnterRoomSuccess(EnterInteractionRoomRspModel rsp) {
    }

    /**
     * Logs the failure through BarrageLog with the error's description; an override drops that log
     * unless it calls super.
     */
    public void onEnterRoomFail(ErrorInfo errorInfo) {
        BarrageLog.info("enter room failed, ", ErrorInfo.describe(errorInfo));
    }
}
