/*
 * Only a holder for the listener interface; its private constructor blocks instances.
 */
package com.alibaba.android.dingtalkim.chat;

/** Holds the callback that shows or hides the chat's unread/@ anchor tip. */
public final class AnchorHelper {
    private AnchorHelper() {
    }

    public interface AnchorListener {
        void onAnchor(boolean isAnchor);
    }
}
