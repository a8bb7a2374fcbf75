/*
 * Shows the quick reply list when the shopping plugin reports a click, provided the activity has a
 * quick reply controller.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.chat.plugin.ShoppingChatPlugin

internal class QuickReplyClickListener(private val activity: ChatMsgActivity) : ShoppingChatPlugin.OnQuickReplyMessageClickListener {
    override fun onClick() {
        if (activity.quickReplyController != null) {
            activity.quickReplyController.showQuickReply()
        }
    }
}
