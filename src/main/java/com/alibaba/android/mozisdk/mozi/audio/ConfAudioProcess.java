/*
 * Keeps the Android audio mode in step with the audio device the router selects and, for MCS
 * sessions with the VOLUME_INTELLIGIBILITY_ENABLE gray key, turns on render intelligibility while
 * the voice-call volume sits at its maximum on the speaker. The constructor registers a device
 * listener and, when intelligibility applies, a volume broadcast receiver and a
 * SpeakerRouteListener. The receiver tracks whether the volume is at the maximum and stores an
 * on/off marker in the session's local extension, which disableIntelligibility reads.
 * saveAudioMode captures the mode before any switch, and destroy unregisters everything and
 * restores that mode.
 */
package com.alibaba.android.mozisdk.mozi.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.AudioDeviceManager;
import unnamed.AudioModeUtils;
import unnamed.AudioRouteListener;
import unnamed.AudioStateKeeper;
import unnamed.MainThreadPoster;
import unnamed.StringUtils;

public final class ConfAudioProcess {

    public Context context;
    IConfSession session;
    /**
     * Read once from session config; when set, the receiver takes the volume from the broadcast
     * extra and caches the maximum, so AudioManager is queried only as a fallback.
     */
    boolean fixStreamVolumeAnr;

    public AudioManager audioManager;

    public VolumeChangeReceiver volumeReceiver;

    public AudioRouteListener routeListener;

    /**
     * -2 is the "nothing saved" marker: saveAudioMode fills it once, and destroy restores a mode
     * only when it was filled.
     */
    private int savedAudioMode = -2;

    /**
     * Cached voice-call maximum volume; 0 means not read yet, and it is used only on the
     * fixStreamVolumeAnr path.
     */
    int maxVolume = 0;

    public ConfAudioProcess(Context context, IConfSession session) {
        this.context = context;
        this.session = session;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        fixStreamVolumeAnr = session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_GET_STREAM_VOLUME_ANR);
        // destroy removes these: the device listener always, the receiver and route listener when
        // intelligibility is on.
        AudioDeviceManager.instance.getRouter().addDeviceListener(audioDeviceListener);
        // The receiver and route listener exist only when this holds, so both fields stay null
        // otherwise and other code checks them for null.
        if (isIntelligibilityEnabled()) {
            volumeReceiver = new VolumeChangeReceiver();
            context.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            routeListener = new SpeakerRouteListener(this);
            AudioDeviceManager.instance.getRouter().addRouteListener(routeListener);
        }
    }

    public AudioDeviceListener audioDeviceListener = new AudioDeviceListener() {
        @Override
        public final void onAudioDeviceChange(final AbstractAudioDevice device) {
            // The mode switch is posted to the main thread rather than run on the thread that
            // delivers the device change; a null device is ignored.
            MainThreadPoster.post(new Runnable() {
                @Override
                public final void run() {
                    if (device != null) {
                        // A wired headset on the one brand and device model matched
                        // case-insensitively by Build.BRAND and Build.DEVICE is forced to
                        // MODE_NORMAL; every other device gets the audio mode it reports itself.
                        final boolean needForceAudioModeNormal = device.getType() == AudioType.WiredHeadset && StringUtils.equalsIgnoreCase("Meizu", Build.BRAND) && StringUtils.equalsIgnoreCase("PRO7S", Build.DEVICE);
                        if (needForceAudioModeNormal) {
                            DDLog.d("ConfAudioProcess", "switch to audio mode2 " + AudioManager.MODE_NORMAL);
                            AudioModeUtils.setMode(audioManager, AudioManager.MODE_NORMAL);
                        } else {
                            DDLog.d("ConfAudioProcess", "switch to audio mode2 " + device.getAudioMode());
                            AudioModeUtils.setMode(audioManager, device.getAudioMode());
                        }
                    }
                }
            });
        }

        @Override
        public final void onAudioDeviceAvailable(AbstractAudioDevice device) {
        }

        @Override
        public final void onAudioDeviceUnavailable(AbstractAudioDevice device) {
        }
    };

    public final boolean isIntelligibilityEnabled() {
        // Both conditions must hold; destroy evaluates this again to decide whether the receiver
        // and route listener need removing.
        return this.session.getEngineType() == EngineType.Mcs &&
                this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.VOLUME_INTELLIGIBILITY_ENABLE);
    }

    public final void saveAudioMode() {
        // Only the first call captures the mode, so repeated calls keep the mode from before the
        // first switch and destroy restores that one.
        if (savedAudioMode == -2) {
            savedAudioMode = AudioModeUtils.getMode(audioManager);
            DDLog.d("ConfAudioProcess", "save audio mode " + savedAudioMode);
        }
    }

    public final void destroy() {
        AudioDeviceManager.instance.getRouter().removeDeviceListener(audioDeviceListener);
        if (isIntelligibilityEnabled()) {
            unregisterVolumeReceiver();
            unregisterRouteListener();
        }

        DDLog.d("ConfAudioProcess", "destroy with audio mode " + audioManager.getMode());
        if (savedAudioMode != -2) {
            DDLog.d("ConfAudioProcess", "restore to audio mode " + savedAudioMode);
            AudioModeUtils.setMode(audioManager, savedAudioMode);
        }
        AudioStateKeeper.of(context).release();
    }

    public final class VolumeChangeReceiver extends BroadcastReceiver {

        private boolean volumeAtMax = false;
        private boolean volumeFlag = false;

        private VolumeChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only voice-call stream broadcasts count; other streams and a missing stream type,
            // read as -1, are ignored.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_VOICE_CALL) {
                    if (fixStreamVolumeAnr) {
                        int streamVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                        // -1 means the broadcast carried no volume value, so the current volume is
                        // queried instead.
                        if (streamVolume == -1) {
                            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                        }
                        if (maxVolume == 0) {
                            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                        }
                        // Example: maximum 7 and broadcast value 7 gives volumeAtMax true; value 5
                        // gives false.
                        if (maxVolume == streamVolume) {
                            volumeAtMax = true;
                        } else {
                            volumeAtMax = false;
                        }
                    } else {
                        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                        if (audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) == streamVolume) {
                            volumeAtMax = true;
                        } else {
                            volumeAtMax = false;
                        }
                    }
                    // Runs after every voice-call volume change; below the maximum it simply
                    // returns false, and intelligibility is turned off only through
                    // disableIntelligibility.
                    enableIntelligibility();
                }
            }
        }

        public final boolean enableIntelligibility() {
            // Intelligibility is enabled only while the router's current output type is Speaker.
            if (AudioType.Speaker != AudioDeviceManager.instance.getRouter().getCurrentType()) {
                return false;
            }
            if (this.volumeAtMax) {
                try {
                    McsClientInterface mcsClient = session.getMcsClient();
                    if (mcsClient != null && mcsClient.getClient() != null) {
                        mcsClient.getClient().getAudioProcessingCtl().enableRenderIntelligibility(true, true);
                    }
                    // This marker is what disableIntelligibility checks; setValue notifies the
                    // extension's listeners only when the stored value actually changes.
                    session.getLocalExtension().setValue("key_volume_intelligibility", "volume_intelligibility_enable");
                    return true;
                } catch (Throwable e) {
                    DDLog.logThrowable("ConfAudioProcess", e);
                }
            }
            return false;
        }

        /**
         * Turns intelligibility off again; false when it was not on.
         */
        public final boolean disableIntelligibility() {
            // Guarded by the marker, so calling this when enable never succeeded does nothing and
            // returns false.
            if (!"volume_intelligibility_enable".equals(session.getLocalExtension().getValue("key_volume_intelligibility"))) {
                return false;
            }
            try {
                McsClientInterface mcsClient = session.getMcsClient();
                if (mcsClient != null && mcsClient.getClient() != null) {
                    mcsClient.getClient().getAudioProcessingCtl().enableRenderIntelligibility(false, false);
                }
                // An empty string is also what getValue returns for an unset key, so the marker
                // then reads as off either way.
                session.getLocalExtension().setValue("key_volume_intelligibility", "");
                return true;
            } catch (Throwable e) {
                DDLog.logThrowable("ConfAudioProcess", e);
            }
            return false;
        }
    }

    private void unregisterVolumeReceiver() {
        // The null checks and nulling the field make repeated calls harmless, and
        // SpeakerRouteListener then sees no receiver.
        if (this.context != null && volumeReceiver != null) {
            this.context.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    private void unregisterRouteListener() {
        if (this.routeListener != null) {
            AudioDeviceManager.instance.getRouter().removeRouteListener(routeListener);
            this.routeListener = null;
        }
    }
}
