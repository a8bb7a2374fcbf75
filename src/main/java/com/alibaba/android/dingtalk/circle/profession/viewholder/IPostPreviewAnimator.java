/*
 * Lets a post page reach the preview screen that hosts it, for background tinting while dragging,
 * guidance animations and long presses, without depending on the screen's class.
 */
package com.alibaba.android.dingtalk.circle.profession.viewholder;

import android.view.MotionEvent;

/**
 * The preview screen's side of a post page: its background while a page is dragged, its
 * guidance animations and long presses.
 */
public interface IPostPreviewAnimator {
    void cancelGuidanceAnimations();

    void updateBackground(float percent);

    boolean onItemLongPress(MotionEvent event);

    boolean shouldShowSlideUpGuidance();
}
