/*
 * Records a rich_text_tap_editor click, tagged oto for a single chat or mtm for others when a
 * conversation exists, then opens the activity's rich text editor.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import unnamed.ChatTrackerHolder
import java.util.HashMap

internal class RichTextEditorClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val map: MutableMap<String, String> = HashMap()
        if (activity.conversation != null) {
            map["chat_type"] = if (ConversationUtils.isSingleChat(activity.conversation.conversationId())) "oto" else "mtm"
        }
        ChatTrackerHolder.getTracker().ctrlClicked("rich_text_tap_editor", map)
        activity.openRichTextEditor()
    }
}
