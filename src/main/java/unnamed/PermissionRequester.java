/*
 * Checks permissions first and, if any is missing, asks the system and holds the callback in a
 * static map keyed by request code. The activity must forward the system's answer to
 * onRequestPermissionsResult, which takes the callback out and calls exactly one of grant,
 * onDenied or onNeverAsk.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Asks for runtime permissions; the activity hands the result back through
 * {@link #onRequestPermissionsResult}.
 */
public final class PermissionRequester {
    /**
     * A second request with a code still pending replaces the earlier callback, and the earlier
     * one never hears back.
     */
    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();

    private PermissionRequester() {
    }

    public static void request(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // Starts true and ANDs in each check, so an empty permission array counts as granted and
        // grant runs at once.
        boolean granted = true;
        for (String p : permissions) {
            granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.grant();
            return;
        }
        PENDING.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    /** Granted when every permission is; else "never ask" when the system will not ask again. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
        // Removed before anything else, so a repeated or unknown code finds nothing and returns
        // quietly.
        PermissionCallback callback = PENDING.get(requestCode);
        PENDING.remove(requestCode);
        if (callback == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry in results counts as a denial, and the first denied permission alone
            // decides the outcome.
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    callback.onDenied();
                } else {
                    callback.onNeverAsk();
                }
                return;
            }
        }
        callback.grant();
    }
}
