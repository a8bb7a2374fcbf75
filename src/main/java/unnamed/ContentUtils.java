/*
 * Tells whether a circle post's video is marked remote, checking each nested level for null before
 * reading the flag.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/**
 * Checks on circle posts.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    public static boolean isRemoteVideo(ContentObject content) {
        return content != null && content.contentDetail != null && content.contentDetail.videoContent != null
                && content.contentDetail.videoContent.remote;
    }
}
