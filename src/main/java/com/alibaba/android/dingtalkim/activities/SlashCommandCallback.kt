/*
 * Supplies the slash command helper with the activity's current conversation, which is returned
 * even when it is null.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.im.Conversation
import com.dingtalk.slashcommand.SlashCommandHelper

internal class SlashCommandCallback(private val activity: ChatMsgActivity) : SlashCommandHelper.Callback {
    override fun getConversation(): Conversation? {
        return activity.conversation
    }
}
