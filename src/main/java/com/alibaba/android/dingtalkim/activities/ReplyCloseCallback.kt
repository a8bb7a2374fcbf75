/*
 * Closes the markdown reply view when a regular reply is closed, keeps the typed text and
 * refreshes emotions.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils

import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo

import unnamed.ChatLogger

class ReplyCloseCallback(private val receiver: ReplyBroadcastReceiver) : MarkdownReplyInfo.ReplyCloseListener {
    override fun onClose() {
        if (receiver.chatActivity.markdownReplyView != null) {
            val editText = receiver.chatActivity.inputPanel.getSendMessageEditText()
            // The text is read before closeReply and written back afterwards with the cursor at
            // its end. Empty text is not rewritten.
            val text: String = editText?.text?.toString() ?: ""
            receiver.chatActivity.markdownReplyView?.closeReply()
            if (editText != null && !TextUtils.isEmpty(text)) {
                editText.setText(text)
                editText.setSelection(text.length)
            }
            ChatLogger.log(ChatMsgActivity.TAG, "MarkdownReplyInfo onClose() -> refreshEmotionImpl()")
            receiver.chatActivity.refreshEmotion()
        }
    }
}
