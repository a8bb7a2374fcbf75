/*
 * Passes the given enabled flag to the activity's updateSendButtonState when the runnable runs.
 */
package com.alibaba.android.dingtalkim.activities

/**
 * Carries the flag so the send-button update can be posted as a Runnable.
 */
internal class SendButtonStateRunnable(internal val activity: ChatMsgActivity, internal val enabled: Boolean) : Runnable {

    override fun run() {
        activity.updateSendButtonState(enabled)
    }
}
