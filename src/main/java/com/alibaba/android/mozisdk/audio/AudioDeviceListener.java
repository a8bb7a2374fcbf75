/*
 * Callbacks for route changes: the active device changed, or a device became available or
 * unavailable.
 */
package com.alibaba.android.mozisdk.audio;

public interface AudioDeviceListener {
    void onAudioDeviceChange(AbstractAudioDevice device);

    void onAudioDeviceAvailable(AbstractAudioDevice device);

    void onAudioDeviceUnavailable(AbstractAudioDevice device);
}
