/*
 * Singleton that always answers false to isAnchorMode and keeps one barrage filter config for
 * every caller.
 */
package com.alibaba.android.dingtalk.live.anchor;

import unnamed.BarrageFilter;

/**
 * The anchor's side of a live: this app only watches, so it is never the anchor; and its barrage filter.
 */
public final class AnchorManager {
    private static final AnchorManager INSTANCE = new AnchorManager();

    /**
     * Created once with the manager, so callers of getFilterConfig all change this same instance.
     */
    private final BarrageFilter.Config filterConfig = new BarrageFilter.Config();

    public static AnchorManager getInstance() {
        return INSTANCE;
    }

    public boolean isAnchorMode() {
        return false;
    }

    public BarrageFilter.Config getFilterConfig() {
        return filterConfig;
    }
}
