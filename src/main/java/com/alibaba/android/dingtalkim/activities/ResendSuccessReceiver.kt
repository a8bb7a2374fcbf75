/*
 * Passes a Message found in the intent_key_resend_success extra to the activity's onResendSuccess.
 * Broadcasts without one, or with a value of another type, are ignored.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.alibaba.wukong.im.Message

class ResendSuccessReceiver(
    private val chatActivity: ChatMsgActivity,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent != null) {
            val extra = intent.getSerializableExtra("intent_key_resend_success")
            if (extra != null && extra is Message) {
                chatActivity.onResendSuccess(extra)
            }
        }
    }
}
