package com.alibaba.android.dingtalk.live.player.plugin.praise;

/**
 * Sends the likes of a live room.
 */
public interface IPraiseRpcPlugin {
}
