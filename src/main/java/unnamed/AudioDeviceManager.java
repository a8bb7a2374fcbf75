/*
 * Keeps one process-wide router that records the current audio output and, on a switch, turns the
 * speakerphone on or off and notifies two listener lists. Device listeners get the new device;
 * route listeners get the old and the new one. Routing to the current type does nothing, so
 * listeners hear only real changes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conference's audio output: the router switches between earpiece, speaker and wired headset
 * and tells its listeners.
 */
public final class AudioDeviceManager {

    public static final AudioDeviceManager instance = new AudioDeviceManager();

    private final Router router = new Router();

    private AudioDeviceManager() {
    }

    public Router getRouter() {
        return router;
    }

    /**
     * A device of one type; calls run in communication mode on every route.
     */
    public static final class Device extends AbstractAudioDevice {
        private final AudioType type;

        public Device(AudioType type) {
            this.type = type;
        }

        @Override
        public AudioType getType() {
            return type;
        }

        @Override
        public int getAudioMode() {
            return AudioManager.MODE_IN_COMMUNICATION;
        }
    }

    public static final class Router {
        /**
         * Copy-on-write lists let listeners be added or removed while a route change is iterating
         * them.
         */
        private final List<AudioDeviceListener> deviceListeners = new CopyOnWriteArrayList<>();
        private final List<AudioRouteListener> routeListeners = new CopyOnWriteArrayList<>();
        /**
         * Volatile so getCurrentType on another thread sees the latest route; null until the first
         * route call.
         */
        private volatile AbstractAudioDevice current;

        public void addDeviceListener(AudioDeviceListener listener) {
            // Null and already-present listeners are ignored, so each is told once per change.
            if (listener != null && !deviceListeners.contains(listener)) {
                deviceListeners.add(listener);
            }
        }

        public void removeDeviceListener(AudioDeviceListener listener) {
            deviceListeners.remove(listener);
        }

        public void addRouteListener(AudioRouteListener listener) {
            if (listener != null && !routeListeners.contains(listener)) {
                routeListeners.add(listener);
            }
        }

        public void removeRouteListener(AudioRouteListener listener) {
            routeListeners.remove(listener);
        }

        public AudioType getCurrentType() {
            AbstractAudioDevice device = current;
            return device == null ? null : device.getType();
        }

        /**
         * Moves the output to a device of this type; nothing happens when it is there already.
         */
        public void route(Context context, AudioType type) {
            AbstractAudioDevice former = current;
            // A null type is ignored too, e.g. routing Speaker twice only acts the first time.
            if (type == null || (former != null && former.getType() == type)) {
                return;
            }
            AbstractAudioDevice device = new Device(type);
            // Current is updated before listeners run, so one that calls getCurrentType sees the
            // new type.
            current = device;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Only Speaker turns the speakerphone on; every other type turns it off.
            audioManager.setSpeakerphoneOn(type == AudioType.Speaker);
            for (AudioDeviceListener listener : deviceListeners) {
                listener.onAudioDeviceChange(device);
            }
            // Route listeners run after all device listeners; the first route reports a null
            // former device.
            for (AudioRouteListener listener : routeListeners) {
                listener.onRouteChanged(former, device);
            }
        }
    }
}
