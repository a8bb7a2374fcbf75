package unnamed;

/**
 * Feature switches of the circle video feed.
 */
public final class CircleConfig {
    public static boolean previewDisabled = false;
    public static boolean authorEnabled = true;
    public static boolean sharedPlayer = false;
    public static boolean zoomEnabled = true;
    public static boolean floatWindowDisabled = false;
    public static boolean adsHidden = false;
    public static boolean videoPagerV3Enabled = false;
    public static boolean verticalVideoAction = false;
    public static boolean uploadDisabled = false;
    public static boolean muteDefault = false;
    public static boolean videoStatisticsEnabled = true;
    public static boolean feedbackEnabled = true;

    private CircleConfig() {
    }

    public static boolean isPreviewDisabled() {
        return previewDisabled;
    }

    public static boolean isAuthorEnabled() {
        return authorEnabled;
    }

    public static boolean useSharedPlayer() {
        return sharedPlayer;
    }

    public static boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static boolean isFloatWindowDisabled() {
        return floatWindowDisabled;
    }

    public static boolean isAdsHidden() {
        return adsHidden;
    }

    public static boolean isVideoPagerV3Enabled() {
        return videoPagerV3Enabled;
    }

    public static boolean useVerticalVideoAction() {
        return verticalVideoAction;
    }

    public static boolean isUploadDisabled() {
        return uploadDisabled;
    }

    public static boolean isMuteDefault() {
        return muteDefault;
    }

    public static boolean isVideoStatisticsEnabled() {
        return videoStatisticsEnabled;
    }

    public static boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }
}
