/*
 * Logs the request, then starts the system's details screen for this app's own package; the
 * permission argument is only logged and is not given to the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's system settings page, where a denied permission can be allowed.
 */
public final class PermissionSettingsOpener {
    private PermissionSettingsOpener() {
    }

    public static void open(Activity activity, String permission) {
        CalendarLogger.log(false, "[PermissionSettingsOpener] open for ", permission);
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
