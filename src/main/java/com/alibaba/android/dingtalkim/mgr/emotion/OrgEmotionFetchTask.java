/*
 * Fetches the packages for id 0 through ServiceHub on the thread that runs the task. It hands a
 * new list to EmotionPackageMgr.setPackages, which runs the listeners on that same thread.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import java.util.ArrayList;

import unnamed.ServiceHub;

/** Without an organisation, loads the user's own emotion packages. */
public class OrgEmotionFetchTask implements Runnable {
    private final EmotionPackageMgr mgr;

    public OrgEmotionFetchTask(EmotionPackageMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        mgr.setPackages(new ArrayList<>(ServiceHub.instance().orgApi().getPackages(0L)));
    }
}
