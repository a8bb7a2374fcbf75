/*
 * Builds intents for the push feed activity and starts them from any kind of context; handleIntent
 * only logs the component and extras of an incoming intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.circle.profession.push.PushFeedActivity;

/**
 * Opens the push feed screen for a push function's settings; a category's feed is opened by its extra.
 */
public final class PushFeedNavigator {
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_FUNCTION_ID = "functionId";

    private PushFeedNavigator() {
    }

    /** Notes a screen opened from a push. */
    public static void handleIntent(Intent intent) {
        CircleLogger.log("push feed opened ", String.valueOf(intent.getComponent()), ", ", String.valueOf(intent.getExtras()));
    }

    public static void openSettings(Context context, long functionId) {
        // functionId is stored as a long extra, so the reading side must fetch it with
        // getLongExtra.
        start(context, new Intent(context, PushFeedActivity.class).putExtra(EXTRA_FUNCTION_ID, functionId));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs the new-task flag, or
        // Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
