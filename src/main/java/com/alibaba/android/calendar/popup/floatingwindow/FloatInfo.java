/*
 * Wraps the window parameters that the calendar's float window is shown with.
 */
package com.alibaba.android.calendar.popup.floatingwindow;

import unnamed.FloatWindowParam2;

/**
 * What the calendar's float window shows.
 */
public class FloatInfo {
    public FloatWindowParam2 param;

    public FloatInfo(FloatWindowParam2 param) {
        this.param = param;
    }
}
