/*
 * Eager singleton that hands a URL to whatever activity handles a VIEW intent.
 */
package com.alibaba.dingtalk.runtimebase.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens web pages: a VIEW intent for the URL with the given extras.
 */
public class WebViewInterface {
    private static final WebViewInterface INSTANCE = new WebViewInterface();

    public static WebViewInterface getInstance() {
        return INSTANCE;
    }

    public void openUrl(Activity activity, String url, Bundle extras) {
        // A null activity makes the call a silent no-op.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Null extras add nothing; otherwise all of them are copied into the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // When no activity can handle the URL, the failure is logged as a warning and the caller
        // gets no error.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WebViewInterface", "no browser for " + url);
        }
    }
}
