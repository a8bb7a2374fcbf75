/*
 * Contract only, with no behavior here: a pager switches and reads its host's full-screen mode and
 * reads the bottom bar height through it.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

/**
 * A feed tab that hosts the video pager: its full-screen state and its bottom tab bar.
 */
public interface IVideoPagerFeedsContainer {
    boolean setFullScreen(boolean fullScreen);

    boolean isFullScreen();

    int getBottomTabHeight();
}
