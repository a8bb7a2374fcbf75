/*
 * Reports a view of the conversation tip only when the current conversation has a conversationTip
 * private extension that parses to a JSON object with a tipMsgId key; otherwise it returns without
 * tracking anything.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import unnamed.ConversationTipTracker
import unnamed.JsonUtils

internal class ConversationTipViewRunnable(internal val activity: ChatMsgActivity) : Runnable {

    override fun run() {
        // Without a current conversation there is no extension to read, so nothing is tracked.
        if (activity.currentConversation == null) {
            return
        }
        // An empty or missing tip extension means there is nothing to report.
        val privateExtension: String? = activity.currentConversation.privateExtension("conversationTip")
        if (TextUtils.isEmpty(privateExtension)) {
            return
        }
        // The JSON only gates the call; the id tracked comes from activity.tipMessageId.
        val jsonObject = JsonUtils.parse(privateExtension) as JSONObject?
        if (jsonObject == null || !jsonObject.containsKey("tipMsgId")) {
            return
        }
        ConversationTipTracker.getInstance().view(activity.tipMessageId)
    }
}
