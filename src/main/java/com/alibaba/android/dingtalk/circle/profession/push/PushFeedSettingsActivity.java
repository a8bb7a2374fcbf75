/*
 * Opens push feed settings without showing a screen of its own. The launching intent goes to
 * PushFeedNavigator. A string extra "functionId" is then parsed as a long, and settings open for
 * it only when it is nonzero. The activity finishes right away in every case.
 */
package com.alibaba.android.dingtalk.circle.profession.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CircleLogger;
import unnamed.PushFeedNavigator;

public class PushFeedSettingsActivity extends Activity {
    private long functionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            PushFeedNavigator.handleIntent(intent);
            String functionIdStr = intent.getStringExtra("functionId");
            if (!TextUtils.isEmpty(functionIdStr)) {
                try {
                    functionId = Long.parseLong(functionIdStr);
                } catch (Exception e) {
                    // An extra that cannot be parsed falls back to 0, which skips opening
                    // settings.
                    functionId = 0;
                    CircleLogger.log("push feed parse top model error:", e.toString());
                }
            }
        }
        if (functionId != 0) {
            PushFeedNavigator.openSettings(this, functionId);
        }
        this.finish();
    }
}
