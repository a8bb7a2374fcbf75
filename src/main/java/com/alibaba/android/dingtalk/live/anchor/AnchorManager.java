package com.alibaba.android.dingtalk.live.anchor;

import unnamed.BarrageFilter;

/**
 * The anchor's side of a live: whether this device is the anchor's, and its barrage filter.
 */
public final class AnchorManager {
    private static final AnchorManager INSTANCE = new AnchorManager();

    public boolean anchorMode;
    private final BarrageFilter.Config filterConfig = new BarrageFilter.Config();

    public static AnchorManager getInstance() {
        return INSTANCE;
    }

    public boolean isAnchorMode() {
        return anchorMode;
    }

    public BarrageFilter.Config getFilterConfig() {
        return filterConfig;
    }
}
