package unnamed;

/**
 * Switches of the live group-message features; set from the remote config; the live text path is off by default.
 */
public final class GroupMsgSwitch {
    public static volatile boolean replayTimer = true;
    public static volatile boolean replayTimerReset = true;
    public static volatile boolean menuRefresh = true;
    public static volatile boolean liveTextMsg = false;

    private GroupMsgSwitch() {
    }

    public static boolean isReplayTimerEnabled() {
        return replayTimer;
    }

    public static boolean isReplayTimerResetEnabled() {
        return replayTimerReset;
    }

    public static boolean isMenuRefreshEnabled() {
        return menuRefresh;
    }

    public static boolean isLiveTextMsgEnabled() {
        return liveTextMsg;
    }
}
