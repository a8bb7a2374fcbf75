/*
 * A callback type for route changes; the router calls it with a null former device on the first
 * route.
 */
package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;

/**
 * Told when the audio output moves from one device to another.
 */
public abstract class AudioRouteListener {
    public abstract void onRouteChanged(AbstractAudioDevice former, AbstractAudioDevice current);
}
