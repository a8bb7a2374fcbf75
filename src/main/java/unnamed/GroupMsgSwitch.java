package unnamed;

/**
 * Switches of the live group-message features: the live text path is off unless switched on; the others are on.
 */
public final class GroupMsgSwitch {
    public static volatile boolean liveTextMsg = false;

    private GroupMsgSwitch() {
    }

    public static boolean isReplayTimerEnabled() {
        return true;
    }

    public static boolean isReplayTimerResetEnabled() {
        return true;
    }

    public static boolean isMenuRefreshEnabled() {
        return true;
    }

    public static boolean isLiveTextMsgEnabled() {
        return liveTextMsg;
    }
}
