/*
 * Singleton of mutable public settings: preloading is on and two videos ahead by default, and any
 * code may change the fields, which every later reader of getConfig sees.
 */
package com.alibaba.android.dingtalk.circle.profession.data;

/**
 * Whether, and how many, of the next videos the pager preloads.
 */
public final class VideoPreDownloadConfig {
    private static final VideoPreDownloadConfig CONFIG = new VideoPreDownloadConfig();

    public boolean enabled = true;
    public int preDownloadCount = 2;

    public static VideoPreDownloadConfig getConfig() {
        return CONFIG;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPreDownloadCount() {
        return preDownloadCount;
    }
}
