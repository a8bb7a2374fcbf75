/*
 * When a quick reply controller exists, collapses the input area, tagged quickReply, before
 * showing the quick reply list; otherwise the click does nothing.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter

internal class QuickReplyIconClickListener(private val activity: ChatMsgActivity) : QuickReplyItemAdapter.OnMessageIconClickListener {
    override fun onClick() {
        if (activity.quickReplyController != null) {
            activity.collapseInput(false, "quickReply")
            activity.quickReplyController.showQuickReply()
        }
    }
}
