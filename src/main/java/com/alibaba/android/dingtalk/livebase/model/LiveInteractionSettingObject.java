/*
 * Two interaction-setting flags of a live, read and written as plain public fields.
 */
package com.alibaba.android.dingtalk.livebase.model;

/**
 * Interaction settings of a live: comments off, group messages not shown as barrages.
 */
public final class LiveInteractionSettingObject {
    public boolean disableComment;
    public boolean disableSyncGroupMsg;
}
