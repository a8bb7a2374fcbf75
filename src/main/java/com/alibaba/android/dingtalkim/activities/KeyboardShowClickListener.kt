/*
 * Records a chat_keyboard_show click, tagged oto for a single chat or mtm otherwise, then shows
 * keyboard input on the activity. Without a conversation the tracking map stays empty.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import unnamed.ChatTrackerHolder
import java.util.HashMap

internal class KeyboardShowClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val map: MutableMap<String, String> = HashMap()
        if (activity.conversation != null) {
            map["chat_type"] = if (ConversationUtils.isSingleChat(activity.conversation.conversationId())) "oto" else "mtm"
        }
        ChatTrackerHolder.getTracker().ctrlClicked("chat_keyboard_show", map)
        activity.showKeyboardInput()
    }
}
