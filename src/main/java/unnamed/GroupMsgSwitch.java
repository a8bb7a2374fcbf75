/*
 * Static boolean switches read from the remote configuration's live module, each passing its own
 * default to the read.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the live group-message features, from the remote configuration's "live" module: the
 * live text path is off unless switched on; the others are on.
 */
public final class GroupMsgSwitch {
    private GroupMsgSwitch() {
    }

    /**
     * Nothing is cached here: each switch query goes through this read with its own key and
     * default.
     */
    static boolean get(String key, boolean def) {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "live", key, def);
    }

    public static boolean isReplayTimerEnabled() {
        return get("replay_timer_enable", true);
    }

    public static boolean isReplayTimerResetEnabled() {
        return get("replay_timer_reset_enable", true);
    }

    public static boolean isMenuRefreshEnabled() {
        return get("menu_refresh_enable", true);
    }

    public static boolean isLiveTextMsgEnabled() {
        // This is the only switch whose default is false.
        return get("live_text_msg_enable", false);
    }
}
