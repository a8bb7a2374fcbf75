/*
 * Snapshots the speakerphone and mute state once, shares that snapshot through of until it is
 * released, and restores it when the holder releases.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Keeps the speakerphone and microphone state from before a conference and puts it back on release.
 */
public final class AudioStateKeeper {

    /**
     * The live snapshot, or null after release; guarded by the class lock.
     */
    private static AudioStateKeeper current;

    private final AudioManager audioManager;
    private final boolean speakerphoneOn;
    private final boolean microphoneMute;

    private AudioStateKeeper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        speakerphoneOn = audioManager.isSpeakerphoneOn();
        microphoneMute = audioManager.isMicrophoneMute();
    }

    /**
     * The kept state, taken on the first call after the last release.
     */
    public static synchronized AudioStateKeeper of(Context context) {
        if (current == null) {
            current = new AudioStateKeeper(context);
        }
        return current;
    }

    public void release() {
        synchronized (AudioStateKeeper.class) {
            // A stale keeper, already released or replaced, restores nothing, so only the first
            // release of a snapshot writes the old state back.
            if (current != this) {
                return;
            }
            current = null;
        }
        audioManager.setSpeakerphoneOn(speakerphoneOn);
        audioManager.setMicrophoneMute(microphoneMute);
    }
}
