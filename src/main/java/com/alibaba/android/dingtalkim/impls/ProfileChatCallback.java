/*
 * Callback that receives the conversation to chat with from a profile. When one arrives, it
 * navigates to the chat page through the Doraemon navigator, with ProfileChatIntentRewriter
 * filling in the intent, and then clears the conversation's unread count and notifications. A null
 * result or an exception only shows a creation-error toast built from the activity's resources.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityStateChecker;
import unnamed.ResourceIds;

final class ProfileChatCallback implements Callback<Conversation> {
    /**
     * Serves both as the navigation origin and as the source of the error string, which its
     * getString supplies on both failure paths.
     */
    final Activity activity;
    final IMInterfaceImpl impl;

    ProfileChatCallback(IMInterfaceImpl impl, Activity activity) {
        this.impl = impl;
        this.activity = activity;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * Navigation starts first. The unread count is reset only when it is above zero, and the
     * conversation's notifications are cleared last.
     */
    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/ding/home.html", new ProfileChatIntentRewriter(this, conversation));
            if (conversation.unreadMessageCount() > 0) {
                conversation.resetUnreadCount();
            }
            IMNotificationManager.getInstance().clearConversation(conversation.conversationId());
            // This return keeps the error toast below from also showing after a successful
            // navigation.
            return;
        }
        // A null conversation and a failed lookup both show the same conversation-creation error
        // toast. The error code is never shown to the user.
        ActivityStateChecker.showToast(this.activity.getString(ResourceIds.string.and_create_con_error));
    }

    public final void onException(String code, String reason) {
        ActivityStateChecker.showToast(this.activity.getString(ResourceIds.string.and_create_con_error));
    }
}
