/*
 * Empties the chat input field when the broadcast arrives, and does nothing if the input panel or
 * its edit text is missing.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ClearInputReceiver(private val chatActivity: ChatMsgActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (chatActivity.inputPanel != null && chatActivity.inputPanel.getSendMessageEditText() != null) {
            chatActivity.inputPanel.getSendMessageEditText().setText(null)
        }
    }
}
