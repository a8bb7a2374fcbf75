/*
 * Callback with one flag telling whether barrages are degraded.
 */
package com.alibaba.android.dingtalk.live.barrage.live;

public interface IBarrageDegradeListener {
    void onBarrageDegrade(boolean degraded);
}
