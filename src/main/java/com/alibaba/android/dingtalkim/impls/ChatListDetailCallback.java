/*
 * Receives the result of a conversation lookup and, on success, navigates from the stored activity
 * to the chat list detail page. The ids, activity and title are captured when the lookup starts.
 * The rewriter built in onSuccess reads title back through this object and adds the timestamp and
 * conversation to the intent.
 */
package com.alibaba.android.dingtalkim.impls;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.IdListResolver;
import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Opens the chat list detail page for the given ids once the conversation has loaded. Failures are
 * only logged, with no feedback to the user.
 */
final class ChatListDetailCallback implements Callback<Conversation> {
    final Activity activity;
    /**
     * A raw List, handed unchanged to the resolver.
     */
    final List ids;
    final String title;
    final IMInterfaceImpl impl;

    ChatListDetailCallback(IMInterfaceImpl impl, List ids, Activity activity, String title) {
        this.impl = impl;
        this.ids = ids;
        this.activity = activity;
        this.title = title;
    }

    /**
     * Progress updates are ignored; only the final result matters.
     */
    public final void onProgress(Conversation conversation, int i) {
    }

    /**
     * The navigator is looked up as an artifact by name, and the page's extras come from the
     * rewriter, not from this call.
     */
    public final void onSuccess(Conversation conversation) {
        // A null conversation ends here with only a log line.
        if (conversation == null) {
            ImLogger.log("im", "IMInterfaceImpl", "[nav2ChatListDetailFromDingAttachment]conversation is null");
            return;
        }
        // The id list is resolved to a single timestamp, which the page receives as
        // intent_key_time_stamp.
        long timeStamp = IdListResolver.getInstance().resolve(this.ids);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/conversation/chat_list_detail.html", new ChatListDetailIntentRewriter(this, timeStamp, conversation));
    }

    public final void onException(String code, String reason) {
        // Code and reason are joined into the log line, so the failed lookup can be traced.
        ImLogger.log("im", "IMInterfaceImpl", StringUtils2.concat("[nav2ChatListDetailFromDingAttachment]getConversation failed, code:", code, ", reason:", reason));
    }
}
