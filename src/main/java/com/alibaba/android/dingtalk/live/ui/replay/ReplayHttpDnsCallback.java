/*
 * Receives the result of an address lookup that ReplayPlayLifecycleListener.onMediaError started.
 * If the activity still holds a player, it applies a non-empty address, then runs setup followed
 * by start. It reaches the activity through the lifecycle listener it was created with.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.httpdns.HttpDnsParse;

import unnamed.BarrageLog;

/**
 * Restarts playback once the CDN address lookup started by the player error handler returns.
 */
final class ReplayHttpDnsCallback implements HttpDnsParse.IParseIpsCallback {
    final ReplayPlayLifecycleListener outer;

    ReplayHttpDnsCallback(ReplayPlayLifecycleListener outer) {
        this.outer = outer;
    }

    /**
     * The resolved flag is not read; only whether ip is empty decides what happens.
     */
    @Override
    public final void ipsResultCallBack(String ip, boolean resolved) {
        // Does nothing if the player was cleared before the lookup finished.
        if (this.outer.activity.videoKit != null) {
            BarrageLog.info("httpDns wait to HttpDnsSetter start ip = " + ip);
            // An empty result keeps the player's current address but still restarts it.
            if (!TextUtils.isEmpty(ip)) {
                this.outer.activity.videoKit.setCdnIP(ip);
            }
            this.outer.activity.videoKit.setup();
            this.outer.activity.videoKit.start();
        }
    }
}
