/*
 * Reads each circle feature switch from the remote configuration's "circle" module on every call,
 * falling back to a built-in default when the key has no value; nothing is cached, so a changed
 * remote value shows on the next call.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Feature switches of the circle video feed, from the remote configuration's "circle" module.
 */
public final class CircleConfig {
    private CircleConfig() {
    }

    /**
     * Every switch goes through here with the same module name, so def is the value a device
     * without a remote entry gets.
     */
    private static boolean get(String key, boolean def) {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "circle", key, def);
    }

    /**
     * For the "disabled" and "hidden" switches, true turns the feature off, so their false default
     * leaves the feature on.
     */
    public static boolean isPreviewDisabled() {
        return get("preview_disabled", false);
    }

    /**
     * Author, zoom, video statistics and feedback default to true and stay on unless configured
     * off; every other switch here defaults to false.
     */
    public static boolean isAuthorEnabled() {
        return get("author_enabled", true);
    }

    public static boolean useSharedPlayer() {
        return get("shared_player", false);
    }

    public static boolean isZoomEnabled() {
        return get("zoom_enabled", true);
    }

    public static boolean isFloatWindowDisabled() {
        return get("float_window_disabled", false);
    }

    public static boolean isAdsHidden() {
        return get("ads_hidden", false);
    }

    public static boolean isVideoPagerV3Enabled() {
        return get("video_pager_v3_enabled", false);
    }

    public static boolean useVerticalVideoAction() {
        return get("vertical_video_action", false);
    }

    public static boolean isUploadDisabled() {
        return get("upload_disabled", false);
    }

    public static boolean isMuteDefault() {
        return get("mute_default", false);
    }

    public static boolean isVideoStatisticsEnabled() {
        return get("video_statistics_enabled", true);
    }

    public static boolean isFeedbackEnabled() {
        return get("feedback_enabled", true);
    }
}
