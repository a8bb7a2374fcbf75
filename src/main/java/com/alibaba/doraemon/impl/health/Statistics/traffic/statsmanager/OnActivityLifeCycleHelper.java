/*
 * Tracks the simple class names of the last three distinct resumed activities, newest first. Only
 * onActivityResumed does any work, and only after the instance is registered as lifecycle
 * callbacks with the Application. Every access to the list is synchronized on the instance, so the
 * getters and the callback see a consistent list.
 */
package com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the names of the most recently resumed activities, newest first.
 */
public final class OnActivityLifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final OnActivityLifeCycleHelper INSTANCE = new OnActivityLifeCycleHelper();
    private final List<String> recent = new ArrayList<>();

    public static OnActivityLifeCycleHelper getInstance() {
        return INSTANCE;
    }

    private synchronized String top(int index) {
        return index < recent.size() ? recent.get(index) : null;
    }

    public String getTopActivityName() {
        return top(0);
    }

    public String getTop2ActivityName() {
        return top(1);
    }

    public String getTop3ActivityName() {
        return top(2);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        String name = activity.getClass().getSimpleName();
        // Removing first keeps names distinct. Resuming A, B, C, D gives [D, C, B], and resuming B
        // then gives [B, D, C]; activities that share a simple name share one entry.
        recent.remove(name);
        recent.add(0, name);
        if (recent.size() > 3) {
            recent.remove(3);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
