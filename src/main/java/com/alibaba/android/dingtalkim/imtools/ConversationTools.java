/*
 * Logs changes to a conversation's members and shows a short toast about them.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.ImLogger;
import unnamed.R;

/** Tells the user how a change to a conversation's members went. */
public final class ConversationTools {
    private ConversationTools() {
    }

    public static void onMembersAdded(Conversation conversation, List<?> members) {
        // A null list counts as zero members.
        int n = members == null ? 0 : members.size();
        ImLogger.log("im", "members added", conversation == null ? null : conversation.conversationId(), n);
        // Uses the application-wide context from AppHolder rather than one from a caller. With no
        // context or no members, only the log line is written.
        Context context = unnamed.AppHolder.context;
        if (context != null && n > 0) {
            Toast.makeText(context, context.getString(R.string.dt_im_members_added, n), Toast.LENGTH_SHORT).show();
        }
    }

    public static void handleError(Context context, String code, String reason, Object extra) {
        ImLogger.log("im", "members change failed", code, reason);
        if (context != null) {
            // The reason is shown when it is non-empty, and the error code otherwise.
            Toast.makeText(context, TextUtils.isEmpty(reason) ? code : reason, Toast.LENGTH_SHORT).show();
        }
    }
}
