/*
 * A subclass describes one output route by its AudioType and the audio mode value used with it.
 */
package com.alibaba.android.mozisdk.audio;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * An audio output route and the audio mode it plays in.
 */
public abstract class AbstractAudioDevice {

    public abstract AudioType getType();

    public abstract int getAudioMode();
}
