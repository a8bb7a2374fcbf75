/*
 * Closes the activity's markdown reply view, if present, when a custom quick reply is closed. The
 * input text is left as it is.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo

class CustomReplyCloseCallback(private val receiver: CustomReplyBroadcastReceiver) : MarkdownReplyInfo.ReplyCloseListener {
    override fun onClose() {
        if (receiver.chatActivity.markdownReplyView != null) {
            receiver.chatActivity.markdownReplyView?.closeReply()
        }
    }
}
