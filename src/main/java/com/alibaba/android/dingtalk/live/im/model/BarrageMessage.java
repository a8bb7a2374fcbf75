/*
 * Plain holder in which isLiveBarrage picks the fields BarrageDataConverter reads: liveNick and
 * liveContent when it is set, else messageId, senderId and content; timestamp is used in both
 * cases.
 */
package com.alibaba.android.dingtalk.live.im.model;

/**
 * A barrage before it is shown: a group message, or a live barrage pushed to the room.
 */
public final class BarrageMessage {
    public boolean isLiveBarrage;
    public String liveNick;
    public String liveContent;
    public long timestamp;
    public long messageId;
    public long senderId;
    public String content;
}
