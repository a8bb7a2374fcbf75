/*
 * Room id plus configuration from entering an interaction room; configModel carries the mute and
 * barrage-degradation flags.
 */
package com.alibaba.android.avbase.idl.model;

/**
 * Answer of the interaction room enter call.
 */
public final class EnterInteractionRoomRspModel {
    public String roomId;
    public ConfigModel configModel;

    public static final class ConfigModel {
        /** 1: the room is muted, nobody may comment. */
        public int muteStatus;
        public boolean barrageDegraded;
    }
}
