/*
 * Mutable holder of a pushed message's integer type and raw bytes.
 */
package com.alibaba.android.avbase.powermsg.msg;

/**
 * A message pushed on a live room's channel: its type and payload.
 */
public final class PowerMessage {
    public int type;
    public byte[] data;
}
