/*
 * Records each seek as a from-to pair, in call order, and logs it. seeks is a plain ArrayList, so
 * calls should come from one thread.
 */
package com.alibaba.android.dingtalk.live.business.holmes;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarrageLog;

/**
 * Play quality records of one replay: the seeks the user made.
 */
public final class PlayHolmesWorker {
    public final List<int[]> seeks = new ArrayList<>();

    public void onSeek(int from, int to) {
        // Each entry is {from, to}.
        seeks.add(new int[]{from, to});
        BarrageLog.info("holmes seek from ", from, " to ", to);
    }
}
