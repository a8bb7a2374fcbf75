/*
 * Runnable that places TipsManager's shared guide view as a full-width overlay just below an
 * anchor view. It then sets the flag that makes shouldShowWeatherGuide return false.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ActivityStateChecker;
import unnamed.GuideContent;
import unnamed.PreferenceStore;

/**
 * Shows the weather guide below its anchor view and records that it was shown.
 */
public final class ShowWeatherGuideTask implements Runnable {
    final TipsManager tipsManager;
    final Activity activity;
    final View anchor;
    final GuideContent content;

    public ShowWeatherGuideTask(TipsManager tipsManager, Activity activity, View anchor, GuideContent content) {
        this.tipsManager = tipsManager;
        this.activity = activity;
        this.anchor = anchor;
        this.content = content;
    }

    @Override
    public void run() {
        // Does nothing, and leaves the flag unset, when TipsManager has no guide view or the
        // activity is no longer alive.
        if (tipsManager.guideView == null || !ActivityStateChecker.isActivityAlive(activity)) {
            return;
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // getLocationInWindow gives the anchor's top y, and adding its height puts the guide at
        // the anchor's bottom edge; top 200 plus height 48 gives a margin of 248. The anchor must
        // already be laid out.
        params.topMargin = at[1] + anchor.getHeight();
        tipsManager.guideView.bind(content);
        activity.addContentView(tipsManager.guideView, params);
        PreferenceStore.putBoolean(null, TipsManager.KEY_WEATHER_GUIDE_SHOWN, true);
    }
}
