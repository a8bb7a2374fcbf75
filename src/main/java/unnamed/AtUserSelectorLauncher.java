/*
 * Starts the member picker through an implicit intent limited to this app's package, passing the
 * caller's arguments, and logs instead of crashing when nothing handles it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opens the member picker used to @ someone, with the given arguments as extras. */
public final class AtUserSelectorLauncher {
    public static final String ACTION_PICK_AT_USER = "unnamed.action.PICK_AT_USER";

    private AtUserSelectorLauncher() {
    }

    public static void launch(Activity activity, Bundle args) {
        Intent intent = new Intent(ACTION_PICK_AT_USER);
        intent.setPackage(activity.getPackageName());
        intent.putExtras(args);
        try {
            // Request code 1 comes back in the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);
        } catch (android.content.ActivityNotFoundException e) {
            ImLogger.log("im", "no member picker", e.getMessage());
        }
    }
}
