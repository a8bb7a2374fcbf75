/*
 * Tracks whether the app is in the foreground from activity start and stop callbacks, and fans the
 * 0-to-1 and 1-to-0 transitions out to registered listeners; the other lifecycle callbacks do
 * nothing.
 */
package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "LIFECYCLE" artifact: counts started activities and tells its listeners when the app goes
 * to the background (the count drops to 0) or comes back to the foreground.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write, so a listener may register or unregister from inside a callback without
     * breaking the loop that is calling it.
     */
    private final List<APPStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities started but not yet stopped; it never goes below 0.
     */
    private int started;

    public void registerAppStateListener(APPStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterAppStateListener(APPStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the first start after a count of 0 fires
        // foreground: 0 -> 1 notifies, 1 -> 2 does not.
        if (started++ == 0) {
            for (APPStateListener l : listeners) {
                l.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check drops a stop that has no matching start, such as one for an activity
        // started before this monitor was registered, so the count cannot go negative or fire
        // background twice.
        if (started > 0 && --started == 0) {
            for (APPStateListener l : listeners) {
                l.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
