package com.alibaba.android.dingtalkim.mgr.emotion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The emotion packages of the user's organisations, fetched once per run. */
public final class EmotionPackageMgr {
    private static final EmotionPackageMgr INSTANCE = new EmotionPackageMgr();

    public volatile boolean orgEmotionFetched;
    public final List<String> orgEmotionPackages = new CopyOnWriteArrayList<>();

    public static EmotionPackageMgr getInstance() {
        return INSTANCE;
    }

    void setPackages(List<String> packages) {
        orgEmotionPackages.clear();
        if (packages != null) {
            orgEmotionPackages.addAll(packages);
        }
        orgEmotionFetched = true;
    }
}
