// Stand-in for the live-streaming engine (a host engine): reports whether a live audio stream
// holds the audio focus, which blocks voice input.
package com.alibaba.android.dingtalk.livebase;

public class LiveInterface {
    private static final LiveInterface INSTANCE = new LiveInterface();
    private volatile boolean liveAudioInFocus;

    public static LiveInterface getInstance() {
        return INSTANCE;
    }

    public boolean isLiveAudioInFocus() {
        return liveAudioInFocus;
    }

    public void setLiveAudioInFocus(boolean inFocus) {
        liveAudioInFocus = inFocus;
    }
}
