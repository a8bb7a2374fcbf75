/*
 * Tracks the floating player through static state: startFloatPlay records the URL, close clears
 * it, and isShowing reports whether a URL is set. requestPermission stores the callback and opens
 * the system overlay-permission screen. checkState then answers the stored callback once with the
 * current permission and clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Map;

/**
 * The floating video window: the overlay permission it needs, and the video it plays after its
 * screen closed.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private static String playingUrl;
    /**
     * Only one request waits at a time, so a second requestPermission replaces the first callback,
     * and the first is never answered.
     */
    private static PermissionCallback pending;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppHolder.context;
    }

    /** Answers a permission request once the user is back from the settings screen. */
    public void checkState() {
        PermissionCallback callback = pending;
        if (callback == null) {
            return;
        }
        // Cleared before answering, so a callback that calls checkState again is not answered a
        // second time.
        pending = null;
        if (hasPermission()) {
            callback.grant();
        } else {
            callback.onDenied();
        }
    }

    public static boolean isShowing() {
        return playingUrl != null;
    }

    public static String getPlayingUrl() {
        return playingUrl;
    }

    public static boolean hasPermission() {
        return Settings.canDrawOverlays(context());
    }

    /** Opens the overlay settings; the callback is answered by the next checkState. */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public void startFloatPlay(String url, boolean muted, int positionMs, Map<String, String> params) {
        playingUrl = url;
        CircleLogger.log("float window play ", url);
    }

    public void close() {
        playingUrl = null;
    }
}
