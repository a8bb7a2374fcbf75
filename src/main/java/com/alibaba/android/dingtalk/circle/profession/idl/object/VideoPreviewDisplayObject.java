/*
 * isDisplayTypeHideAll is false for a null object and for any displayType other than
 * DISPLAY_TYPE_HIDE_ALL, such as the default 0.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * How a video post's page shows its overlays.
 */
public class VideoPreviewDisplayObject implements Serializable {
    public static final int DISPLAY_TYPE_HIDE_ALL = 1;

    public int displayType;

    public static boolean isDisplayTypeHideAll(VideoPreviewDisplayObject display) {
        return display != null && display.displayType == DISPLAY_TYPE_HIDE_ALL;
    }
}
