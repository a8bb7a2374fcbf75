/*
 * Starts the app the way the start command does: Robolectric has already created the Application,
 * and the Activity comes from the activity property or the first launcher match. Every extra.*
 * property becomes a string extra, and after the main looper is idled the visible texts are
 * printed depth first.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (README): the Application from the manifest, then the launcher Activity
 * (or the one named by -Dactivity=..., with the string extras given as -Dextra.NAME=value), whose
 * visible texts are printed one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAppAndPrintsScreen() throws Exception {
        start();
    }

    /** The started Activity, or null when the app has no launcher. */
    static Activity start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        System.out.println("App started: " + app.getClass().getName());
        // An unset or empty activity property means the launcher Activity is looked up instead.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // The query is limited to the app's own package; if several activities match, the
            // first resolved one is used.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                return null;
            }
            name = found.get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(app, name);
        // The extra. prefix is stripped, so extra.conversation_id=c1 becomes the extra
        // conversation_id with value c1.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup drives the Activity through create, start, resume and visible; the looper idle
        // then runs posted work, so the printed texts show the settled screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + name);
        print(activity.getWindow().getDecorView());
        assertTrue(activity.getWindow().getDecorView().isShown());
        return activity;
    }

    private static void print(View view) {
        // Returning on a view that is not visible also skips its whole subtree; TextViews with
        // empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
