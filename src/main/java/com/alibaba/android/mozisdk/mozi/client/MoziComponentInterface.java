/*
 * Declares the callbacks a client component receives: configuration, connection to a client,
 * readiness, remote stream arrival and removal, and teardown, plus hooks for collecting statistics
 * and toggling audio recording.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The client's lifecycle, as its components receive it.
 */
public interface MoziComponentInterface {
    void applyConfig(JSONObject config);

    void onConnected(McsClientInterface client);

    void onReady();

    void onStreamAdd(MoziRemoteStream stream);

    void onStreamRemove(MoziRemoteStream stream);

    void onDestroy();

    void postDestroy();

    void collectStats(Map<String, String> stats, Map<String, Double> observationStats);

    void onEnableAudioRecord(boolean enable);
}
