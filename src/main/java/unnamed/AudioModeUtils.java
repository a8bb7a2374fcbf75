/*
 * Wraps AudioManager's mode getter and setter so any Throwable is logged instead of propagated.
 */
package unnamed;

import android.media.AudioManager;
import android.util.Log;

/**
 * Audio mode access that survives devices which refuse it.
 */
public final class AudioModeUtils {

    private AudioModeUtils() {
    }

    public static void setMode(AudioManager audioManager, int mode) {
        try {
            audioManager.setMode(mode);
        } catch (Throwable e) {
            Log.e("AudioModeUtils", "setMode " + mode, e);
        }
    }

    public static int getMode(AudioManager audioManager) {
        try {
            return audioManager.getMode();
        } catch (Throwable e) {
            Log.e("AudioModeUtils", "getMode", e);
            // A failed read returns MODE_INVALID, which no real mode equals, so callers can tell
            // it apart.
            return AudioManager.MODE_INVALID;
        }
    }
}
