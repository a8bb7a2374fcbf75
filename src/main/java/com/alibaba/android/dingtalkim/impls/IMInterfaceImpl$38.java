package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import com.alibaba.android.dingtalkim.notification.IMNotificationManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityStateChecker;
import unnamed.ResourceIds;

final class IMInterfaceImpl$38 implements Callback<Conversation> {
    final Activity val$activity;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$38(IMInterfaceImpl iMInterfaceImpl, Activity activity) {
        this.this$0 = iMInterfaceImpl;
        this.val$activity = activity;
    }

    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * Navigation starts first. The unread count is reset only when it is above zero, and the
     * conversation's notifications are cleared last.
     */
    public final void onSuccess(Conversation conversation) {
        Conversation conversation2 = conversation;
        if (conversation2 != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.val$activity).to("https://qr.app.example/ding/home.html", new IMInterfaceImpl$38$1(this, conversation2));
            if (conversation2.unreadMessageCount() > 0) {
                conversation2.resetUnreadCount();
            }
            IMNotificationManager.getInstance().clearConversation(conversation2.conversationId());
            return;
        }
        // A null conversation and a failed lookup both show the same conversation-creation error
        // toast. The error code is never shown to the user.
        ActivityStateChecker.showToast(this.val$activity.getString(ResourceIds.string.and_create_con_error));
    }

    public final void onException(String code, String reason) {
        ActivityStateChecker.showToast(this.val$activity.getString(ResourceIds.string.and_create_con_error));
    }
}
