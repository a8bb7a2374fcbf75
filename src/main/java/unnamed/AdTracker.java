package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;

/**
 * Ad click reports, sent through {@link AdUploader}.
 */
public final class AdTracker {
    private AdTracker() {
    }

    public static void uploadClickEvent(ContentPendantObject pendant, float playingPosition, float videoDuration) {
        AdUploader.uploadClickEvent(pendant, playingPosition, videoDuration);
    }
}
