/*
 * Sends the pending mail object and scrolls to the bottom only when the mail data and its object
 * exist, the transmit bar is not gone and the chat is active. An object that is not a MailDo still
 * scrolls, and the bar is hidden in every case.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo
import unnamed.ChatTrackerHolder

internal class MailTransmitSendClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.mailTransmitData != null && activity.mailTransmitData.sendMsgObject != null && activity.transmitBarView != null && activity.transmitBarView.visibility != View.GONE && activity.isChatActive()) {
            if (activity.mailTransmitData.sendMsgObject is MailDo) {
                ChatTrackerHolder.getTracker().ctrlClicked("mail_trans_to_chat_click")
                activity.messageSender.sendObject(activity.mailTransmitData.sendMsgObject)
            }
            activity.scrollToBottom()
        }
        activity.hideTransmitBar()
    }
}
