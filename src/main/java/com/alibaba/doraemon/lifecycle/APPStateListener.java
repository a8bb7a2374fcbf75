/*
 * Callback pair for the app leaving and regaining the foreground.
 */
package com.alibaba.doraemon.lifecycle;

/**
 * Hears the app go to the background (no activity started) and come back.
 */
public interface APPStateListener {
    void onEnterBackground();

    void onEnterForeground();
}
