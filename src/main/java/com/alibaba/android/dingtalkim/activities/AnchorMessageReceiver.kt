/*
 * When a broadcast carries a Message under intent_key_message, the receiver passes the activity's
 * messageListView, that message's id and false to checkLoadToAnchor. An extra of any other type is
 * ignored.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.alibaba.wukong.im.Message

import java.io.Serializable

class AnchorMessageReceiver(
    private val chatActivity: ChatMsgActivity,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent != null) {
            val messageExtra: Serializable? = intent.getSerializableExtra(
                "intent_key_message"
            )
            // The is-check also rejects a missing extra, because getSerializableExtra then returns
            // null.
            if (messageExtra is Message) {
                chatActivity.checkLoadToAnchor(
                    chatActivity.messageListView,
                    (messageExtra as Message).messageId(),
                    false,
                )
            }
        }
    }
}
