/*
 * Sends the content of a chosen quick reply item, ignoring null items, and opens quick reply
 * editing when the edit action is clicked.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.views.QuickMessageReplyView
import unnamed.QuickReplyItem

internal class QuickMessageSelectListener(private val activity: ChatMsgActivity) : QuickMessageReplyView.OnMessageSelectListener {
    override fun onItemClick(item: QuickReplyItem?) {
        if (item != null) {
            activity.sendQuickReply(item.content)
        }
    }

    override fun onEditClick() {
        activity.editQuickReply()
    }
}
