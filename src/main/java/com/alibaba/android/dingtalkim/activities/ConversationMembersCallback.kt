/*
 * Receives the result of adding members to the activity's conversation. On success it passes the
 * returned list to ConversationTools.onMembersAdded, reports a step and flushes ChatTracker. On
 * failure it lets ConversationTools handle the error and reports it with the failing code.
 * Progress is ignored.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.ConversationTools
import com.alibaba.wukong.Callback
import unnamed.ChatTracker

class ConversationMembersCallback(private val activity: ChatMsgActivity) : Callback<Any> {
    override fun onSuccess(data: Any?) {
        val list = data as List<*>?
        ConversationTools.onMembersAdded(activity.getConversation(), list)
        ChatTracker.getInstance().reportStep("6")
        ChatTracker.getInstance().flush()
    }

    override fun onException(code: String, reason: String) {
        ConversationTools.handleError(activity.chatContext, code, reason, null)
        ChatTracker.getInstance().reportError("6", "1062", code)
    }

    override fun onProgress(data: Any?, progress: Int) {}
}
