/*
 * Singleton holding the guide view that ShowWeatherGuideTask shows. shouldShowWeatherGuide stays
 * true until that task stores the shown flag, and an unwritten flag reads as false.
 */
package com.alibaba.android.calendar.manager;

import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;

import unnamed.PreferenceStore;

/**
 * The calendar's one-time guides; the weather guide shows until it has been shown once.
 */
public class TipsManager {
    private static final TipsManager INSTANCE = new TipsManager();
    static final String KEY_WEATHER_GUIDE_SHOWN = "calendar_weather_guide_shown";

    /**
     * Must be set before the task runs; the task does nothing while it is null.
     */
    public CommonGuideView guideView;

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    public static boolean shouldShowWeatherGuide() {
        return !PreferenceStore.getBoolean(null, KEY_WEATHER_GUIDE_SHOWN, false);
    }
}
