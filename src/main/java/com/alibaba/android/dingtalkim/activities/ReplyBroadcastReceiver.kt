/*
 * Turns a reply broadcast into a reply shown above the chat input. The broadcast is dropped unless
 * it carries a sender name, a Message and the current menu seed, the message can be replied to,
 * and the user is not banned in the group. The reply is then shown with its at-users optionally
 * appended, the extra maps are merged, send_text is inserted, and a direct service-group answer is
 * sent.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyGenerateParam
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils
import com.alibaba.wukong.im.Message

import java.util.HashMap

import unnamed.ActivityStateChecker
import unnamed.IntentExtras
import unnamed.StringUtils2
import unnamed.ResourceIds
import unnamed.SvcGroupAnswer
import unnamed.TextFormatter
import unnamed.ChatPermissionChecker

/**
 * 回复消息广播接收器
 */
class ReplyBroadcastReceiver(
    val chatActivity: ChatMsgActivity,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The quick menu is closed and the input reset before the extras are checked, so a
        // rejected broadcast still does both.
        chatActivity.quickMenu?.dismiss()
        chatActivity.resetInputState()

        val message = intent.getSerializableExtra("message")
        val menuSeed = intent.getLongExtra("intent_key_menu_seed", 0L)
        val senderName = intent.getStringExtra("user_name")

        // menuSeed defaults to 0, so a broadcast without it passes only while the activity's
        // menuSeed is 0. A seed from an older menu is rejected.
        if (TextUtils.isEmpty(senderName) || menuSeed != chatActivity.menuSeed || message !is Message) {
            return
        }

        if (!MarkdownReplyUtils.canReply(message, senderName)) {
            return
        }

        // A user banned in the group never gets a reply. The toast is shown only when
        // ChatPermissionChecker.check returns false.
        if (chatActivity.isBannedInGroup()) {
            if (ChatPermissionChecker.check(message.conversation(), null)) {
                return
            }
            ActivityStateChecker.showToast(ResourceIds.string.dt_banned_cannot_do_this_operation)
            return
        }

        val fromSvcGroup = intent.getBooleanExtra("extra_from_svc_grp", false)
        val replyDirectly = intent.getBooleanExtra("extra_reply_directly", false)

        // An answer exists only for service-group broadcasts, and result_msg_id falls back to -1
        // when missing.
        val answer: SvcGroupAnswer.Answer? = if (fromSvcGroup) {
            val resultMsgId = intent.getLongExtra("result_msg_id", -1L)
            val resultAnswerId = intent.getStringExtra("result_answer_id")
            SvcGroupAnswer.Answer(resultMsgId, resultAnswerId, replyDirectly)
        } else {
            null
        }

        // Appending at info stays on unless the intent sets this extra to false.
        val needAppendAtInfo = IntentExtras.getBoolean(
            intent, "intent_key_need_append_at_info", true
        )
        val chatReplyContextExtra = IntentExtras.getSerializable(
            intent, "intent_key_chat_reply_context_extra"
        )

        val partialReply = IntentExtras.getSerializable(
            intent, "intent_key_reply_part_of_text"
        ) as PartialReplyObject?

        val paramBuilder = MarkdownReplyGenerateParam.Builder()
        paramBuilder.context = chatActivity
        paramBuilder.message = message
        paramBuilder.partialReply = partialReply
        paramBuilder.userName = senderName
        paramBuilder.title = senderName
        paramBuilder.sourceType = chatActivity.sourceType
        paramBuilder.svcGroupAnswer = answer
        paramBuilder.replyContextExtra = chatReplyContextExtra
        val replyInfo = MarkdownReplyUtils.generate(paramBuilder.build())

        val atUidMap = IntentExtras.getSerializable(
            intent, "intent_key_at_uid_map"
        ) as HashMap<String, String>?
        MarkdownReplyUtils.applyAtUidMap(replyInfo, atUidMap, message)

        // A null or invalid reply skips the view and the close listener, but the steps below still
        // run.
        if (replyInfo != null && replyInfo.isValid()) {
            if (chatActivity.markdownReplyView != null) {
                chatActivity.replyMode = 1
                chatActivity.prepareForReply()
                chatActivity.resetReplyView()
                // The third flag is true only for a service-group answer that is not sent
                // directly.
                chatActivity.markdownReplyView?.showReply(
                    replyInfo.content,
                    replyInfo,
                    answer != null && !replyDirectly,
                    true,
                )
                if (needAppendAtInfo) {
                    if (replyInfo.atInfoMap != null && !replyInfo.atInfoMap.isEmpty()) {
                        // The map is copied before the reply's own map is cleared, so the activity
                        // keeps the entries.
                        val atInfoMap = if (replyInfo.atInfoMap != null) HashMap(replyInfo.atInfoMap) else null
                        chatActivity.appendAtInfo(atInfoMap, chatActivity.replyAtSource)
                        if (replyInfo.atInfoMap != null) {
                            replyInfo.atInfoMap.clear()
                        }
                    } else {
                        chatActivity.appendAtInfo(null, chatActivity.replyAtSource)
                    }
                }
            }
            replyInfo.closeListener = ReplyCloseCallback(this)
        }

        // Merging the maps and inserting text need the input field; without it, the broadcast ends
        // here.
        if (chatActivity.inputPanel == null || chatActivity.inputPanel.getSendMessageEditText() == null) {
            return
        }

        // The at map read earlier for the reply is read again and merged into atUidMap, and role
        // entries go into roleMap. Errors are swallowed, so a failing role map leaves the at
        // entries already merged.
        try {
            val extraAtMap = IntentExtras.getSerializable(
                intent, "intent_key_at_uid_map"
            ) as HashMap<String, String>?
            if (extraAtMap != null) {
                chatActivity.atUidMap.putAll(extraAtMap)
            }
            val roleMap = IntentExtras.getSerializable(
                intent, "choose_role_map"
            ) as HashMap<String, String>?
            if (roleMap != null) {
                chatActivity.roleMap.putAll(roleMap)
            }
        } catch (_: Throwable) {
        }

        // send_text goes through at-name replacement, role formatting and emotion spans, so it
        // relies on the maps merged just above.
        val sendText = IntentExtras.getString(intent, "send_text")
        if (!TextUtils.isEmpty(sendText)) {
            val replacedText = StringUtils2.replaceAtNames(sendText, chatActivity.atUidMap)
            val formattedText = TextFormatter.format(replacedText, chatActivity.roleMap)
            val emotionSpannable = EmotionUtils.getEmotionSpannable(
                chatActivity, formattedText, chatActivity.emotionSize, false, false,
            )
            chatActivity.inputPanel.insertText(emotionSpannable)
        }

        // A direct service-group answer is sent after the text has been inserted.
        if (answer != null && replyDirectly) {
            chatActivity.sendPendingReply()
        }
    }
}
