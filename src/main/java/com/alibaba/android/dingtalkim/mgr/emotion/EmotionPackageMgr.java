/*
 * Holds the process-wide package list and a fetched flag. OrgEmotionFetchCallback and
 * OrgEmotionFetchTask call setPackages, which replaces the list and then runs every registered
 * listener.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The emotion packages of the user's organisations, fetched once per run. */
public final class EmotionPackageMgr {
    private static final EmotionPackageMgr INSTANCE = new EmotionPackageMgr();

    public volatile boolean orgEmotionFetched;
    public final List<EmotionPackageObject> orgEmotionPackages = new CopyOnWriteArrayList<>();
    /** Told (on the fetching thread) each time a fetch has set the packages. */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static EmotionPackageMgr getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument leaves the list empty, but still sets orgEmotionFetched and notifies the
     * listeners.
     */
    void setPackages(List<EmotionPackageObject> packages) {
        orgEmotionPackages.clear();
        if (packages != null) {
            orgEmotionPackages.addAll(packages);
        }
        // The flag is set before the listeners run, so they see it as true.
        orgEmotionFetched = true;
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
