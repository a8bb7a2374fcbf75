/*
 * Reads the degrade flag from a room response, treating a missing response or config as not
 * degraded.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;

public final class BarrageDegradeUtils {
    private BarrageDegradeUtils() {
    }

    /** The room's config tells whether barrages are degraded (turned off to spare the servers). */
    public static boolean isDegraded(EnterInteractionRoomRspModel rsp) {
        return rsp != null && rsp.configModel != null && rsp.configModel.barrageDegraded;
    }
}
