/*
 * Builds a quick markdown reply to a message from a broadcast and sends it right away. Unlike a
 * regular reply, it checks no menu seed or ban state. Its title is a string resource formatted
 * with the sender name, and a config flag decides whether the reply carries its at-users.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.dingtalk.config.base.ConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyGenerateParam
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.wukong.im.Message

import java.util.HashMap

import unnamed.IntentExtras
import unnamed.ResourceIds

class CustomReplyBroadcastReceiver(
    val chatActivity: ChatMsgActivity,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The input state is reset first, even for broadcasts rejected below.
        chatActivity.resetInputState()

        val message = intent.getSerializableExtra("message")
        val senderName = intent.getStringExtra("user_name")

        // The broadcast needs a sender name and a Message extra, and MarkdownReplyUtils.canReply
        // must accept them.
        if (TextUtils.isEmpty(senderName) || message !is Message
            || !MarkdownReplyUtils.canReply(message, senderName)
        ) {
            return
        }

        val customReplyTitle = context.getString(
            ResourceIds.string.dt_im_ding_quick_reply_markdown_title, senderName
        )

        val paramBuilder = MarkdownReplyGenerateParam.Builder()
        paramBuilder.context = chatActivity
        paramBuilder.message = message
        paramBuilder.userName = senderName
        paramBuilder.title = customReplyTitle
        paramBuilder.sourceType = chatActivity.sourceType
        val replyInfo = MarkdownReplyUtils.generate(paramBuilder.build())

        // At-users from the intent are applied to the reply before its validity is checked.
        val atUidMap = IntentExtras.getSerializable(
            intent, "intent_key_at_uid_map"
        ) as HashMap<String, String>?
        MarkdownReplyUtils.applyAtUidMap(replyInfo, atUidMap, message)

        if (replyInfo != null && replyInfo.isValid()) {
            if (chatActivity.markdownReplyView != null) {
                chatActivity.replyMode = 1
                chatActivity.prepareForReply()
                chatActivity.resetReplyView()
                chatActivity.markdownReplyView?.showReply(replyInfo.content, replyInfo, false, false)

                val configInterface = ConfigInterface.getInstance()
                // The config flag defaults to true, which clears all at info and sends without it.
                // When the flag is off, a copy of a non-empty at map is sent with an empty second
                // map, and the original map is then cleared.
                if (configInterface.getBoolean(ConfigKey.DING_IM_CUSTOM_REPLY_NO_AT_PERSON, true)) {
                    if (replyInfo.atInfoMap != null) {
                        replyInfo.atInfoMap.clear()
                    }
                    chatActivity.sendQuickReply(null, null)
                } else if (replyInfo.atInfoMap != null && !replyInfo.atInfoMap.isEmpty()) {
                    chatActivity.sendQuickReply(HashMap(replyInfo.atInfoMap), HashMap())
                    replyInfo.atInfoMap.clear()
                } else {
                    chatActivity.sendQuickReply(null, null)
                }
            }
            // The close listener is attached even when markdownReplyView was null.
            replyInfo.closeListener = CustomReplyCloseCallback(this)
        }
    }
}
