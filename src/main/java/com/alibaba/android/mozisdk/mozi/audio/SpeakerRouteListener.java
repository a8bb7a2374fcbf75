package com.alibaba.android.mozisdk.mozi.audio;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.AudioType;

import unnamed.AudioRouteListener;

/**
 * Route listener bound to one ConfAudioProcess; when the output leaves the speaker it turns that
 * process's intelligibility off.
 */
public final class SpeakerRouteListener extends AudioRouteListener {

    final ConfAudioProcess process;

    public SpeakerRouteListener(ConfAudioProcess process) {
        this.process = process;
    }

    @Override
    public final void onRouteChanged(AbstractAudioDevice former, AbstractAudioDevice current) {
        if (current != null && AudioType.Speaker != current.getType() && process.volumeReceiver != null) {
            process.volumeReceiver.disableIntelligibility();
        }
    }
}
