/*
 * Toast helpers that all funnel into one method. Empty text, or no usable context, shows nothing.
 * Otherwise the toast is built and shown through CallbackUtils on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.doraemon.utils.CallbackUtils;

/**
 * Shows toasts on the main thread, with the application context when none is given.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        show(text, context, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Resolves the string now, then uses the application context and a short duration.
        show(AppHolder.getString(resId), null, Toast.LENGTH_SHORT);
    }

    public static void show(String text, Context context, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Falls back to the application context; if that is not set either, nothing is shown.
        Context ctx = context != null ? context : AppHolder.context;
        if (ctx == null) {
            return;
        }
        CallbackUtils.runOnUiThread(() -> Toast.makeText(ctx, text, duration).show());
    }
}
