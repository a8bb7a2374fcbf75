package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;

/**
 * Ad conversion reports, sent through {@link AdUploader}.
 */
public final class AdsTracker {
    private AdsTracker() {
    }

    public static void uploadConversionEvent(ContentPendantObject pendant, String action) {
        AdUploader.uploadConversionEvent(pendant, action);
    }
}
