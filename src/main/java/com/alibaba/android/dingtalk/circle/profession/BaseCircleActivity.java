/*
 * Lets any view inside a circle screen reach one lazily created VideoPlayer owned by that
 * activity, found through the view's context, and releases that player when the activity is
 * destroyed; contexts of other activities get null.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.app.Activity;
import android.content.Context;

import unnamed.ActivityStateChecker;
import unnamed.VideoPlayer;

/**
 * Base of the circle screens: where the screen was opened from, and the one video player its
 * videos share.
 */
public class BaseCircleActivity extends Activity {
    public String from;
    private VideoPlayer videoPlayer;

    /** The player of the circle screen the context belongs to; null outside one. */
    public static VideoPlayer getVideoPlayer(Context context) {
        Activity activity = ActivityStateChecker.getActivity(context);
        if (!(activity instanceof BaseCircleActivity)) {
            return null;
        }
        BaseCircleActivity circle = (BaseCircleActivity) activity;
        // Created on first request only, so every caller within the same activity gets the same
        // player.
        if (circle.videoPlayer == null) {
            circle.videoPlayer = new VideoPlayer();
        }
        return circle.videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no caller ever asked for a player, in which case there is nothing to release.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
