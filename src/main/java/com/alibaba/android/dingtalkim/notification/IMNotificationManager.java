/*
 * A process-wide singleton that removes one conversation's status-bar notification by its tag.
 */
package com.alibaba.android.dingtalkim.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;

/**
 * The IM notifications in the status bar, one per conversation (tagged with its id).
 */
public class IMNotificationManager {
    private static final IMNotificationManager INSTANCE = new IMNotificationManager();

    public static IMNotificationManager getInstance() {
        return INSTANCE;
    }

    public void clearConversation(String cid) {
        Context context = Doraemon.getContext();
        // Without an app context nothing is cancelled. Otherwise cancel(tag, 0) removes only the
        // notification posted with that tag and id 0.
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(cid, 0);
        }
    }
}
