// Stand-in for the RTC media engine's (owt) conference client. It holds no media: it creates clients
// once the engine is initialised (one live client at a time, as the engine owns the audio device),
// joins a room by id and reports the room's settings, and keeps the audio processing switches.
package owt.conference.api;

import android.content.Context;

import org.webrtc.mozi.cache.CachePool;

import owt.base.ActionCallback;
import owt.base.OWT;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;

public class OwtClient {
    public static final int ERROR_NOT_INITIALISED = 1001;
    public static final int ERROR_CLIENT_EXISTS = 1002;
    public static final int ERROR_INVALID_ROOM = 1101;

    private static OwtClient live;

    private final AudioProcessingCtl audioProcessingCtl = new AudioProcessingCtl();
    private String roomId;

    public static void create(Context context, OwtSessionConfig config, ActionCallback<OwtClient> callback) {
        OwtClient client = null;
        OwtError error = null;
        synchronized (OwtClient.class) {
            if (!OWT.getInstance().isInitialised()) {
                error = new OwtError(ERROR_NOT_INITIALISED, "OWT is not initialised");
            } else if (live != null) {
                error = new OwtError(ERROR_CLIENT_EXISTS, "a client is alive");
            } else {
                client = live = new OwtClient();
            }
        }
        if (client != null) {
            callback.onSuccess(client);
        } else {
            callback.onFailure(error);
        }
    }

    /** Joins the room; the result is the room's settings as JSON text. */
    public void join(String roomId, ActionCallback<String> callback) {
        if (roomId == null || roomId.trim().isEmpty()) {
            callback.onFailure(new OwtError(ERROR_INVALID_ROOM, "invalid room id"));
            return;
        }
        this.roomId = roomId;
        callback.onSuccess("{\"roomId\":\"" + roomId.replace("\"", "") + "\"}");
    }

    public String getRoomId() {
        return roomId;
    }

    public void leave() {
        roomId = null;
    }

    public void dispose() {
        leave();
        synchronized (OwtClient.class) {
            if (live == this) {
                live = null;
            }
        }
    }

    public void setCachePool(CachePool pool) {
    }

    public AudioProcessingCtl getAudioProcessingCtl() {
        return audioProcessingCtl;
    }

    public static class AudioProcessingCtl {
        private boolean renderIntelligibility;

        public void enableRenderIntelligibility(boolean enable, boolean adaptive) {
            this.renderIntelligibility = enable;
        }

        public boolean isRenderIntelligibilityEnabled() {
            return renderIntelligibility;
        }
    }
}
