/*
 * Writes a fixed scroll-to-bottom log line through the activity, so that logging can be posted and
 * run later.
 */
package com.alibaba.android.dingtalkim.activities

import unnamed.ActivityStateChecker

internal class ScrollToBottomLogRunnable(internal val activity: ChatMsgActivity) : Runnable {

    override fun run() {
        // Skips logging once the activity is no longer alive.
        if (ActivityStateChecker.isActivityAlive(activity)) {
            activity.logMessage("broadcast scroll to bottom")
        }
    }
}
