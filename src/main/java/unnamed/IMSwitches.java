/*
 * Static IM switches read from the remote configuration's IM module, each passing its own default;
 * both switches here default to on.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * IM feature switches, from the remote configuration's "im" module.
 */
public final class IMSwitches {
    private IMSwitches() {
    }

    static boolean get(String key, boolean def) {
        // The key is looked up under the IM module's name, and the last argument, false, is passed
        // unchanged to getBoolean.
        return GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(), key, def, false);
    }

    public static boolean isNewRealmOrgCheckEnabled() {
        return get("new_realm_org_check", true);
    }

    public static boolean isShowHistoryStatusEnabled() {
        return get("show_history_status", true);
    }
}
