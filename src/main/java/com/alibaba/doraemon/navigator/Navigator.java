/*
 * Turns a URL into an ACTION_VIEW intent, lets the caller rewrite it, and starts it from the
 * context bound by from(); each Route is a builder holding that one context.
 */
package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens pages by URL: a VIEW intent for the URL, rewritten by the caller, started from the
 * context given to from(). Registered as the "NAVIGATOR" artifact.
 */
public class Navigator {
    private static final String TAG = "Navigator";

    public Route from(Context context) {
        return new Route(context);
    }

    /** One navigation from a context. */
    public static final class Route {
        private final Context context;

        Route(Context context) {
            this.context = context;
        }

        public Intent to(String url, IntentRewriter rewriter) {
            return to(url, null, rewriter);
        }

        /** Starts the page for url within packageName (any app when null); returns the intent. */
        public Intent to(String url, String packageName, IntentRewriter rewriter) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            // Starting an activity from a non-Activity context such as the application requires
            // NEW_TASK; the flag is added before the rewriter runs, so the rewriter can still
            // change it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (rewriter != null) {
                // The intent the rewriter returns replaces the built one and is the one started
                // and returned.
                intent = rewriter.onIntentRewrite(intent);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing handler is only logged and the intent is still returned, so the return
                // value does not show whether a page opened.
                Log.w(TAG, "no page for " + url);
            }
            return intent;
        }
    }
}
