/*
 * Holds a remote stream's id, fixed at construction.
 */
package com.alibaba.android.mozisdk.mozi.client;

/**
 * A participant's stream received from the room.
 */
public class MoziRemoteStream {
    public final String id;

    public MoziRemoteStream(String id) {
        this.id = id;
    }
}
