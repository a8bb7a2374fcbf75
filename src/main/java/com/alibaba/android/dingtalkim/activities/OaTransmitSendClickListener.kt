/*
 * Sends the pending page as a link with its title, description and icon, then scrolls to the
 * bottom, only if the page URL is non-empty, the transmit bar is not gone and the chat is active;
 * the bar is hidden either way.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import unnamed.ChatTrackerHolder

internal class OaTransmitSendClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.oaTransmitData != null && !TextUtils.isEmpty(activity.oaTransmitData.mPageUrl) && activity.transmitBarView != null && activity.transmitBarView.visibility != View.GONE && activity.isChatActive()) {
            ChatTrackerHolder.getTracker().ctrlClicked("oa_message_transmit_top_send_clicked")
            activity.messageSender.sendLink(activity.oaTransmitData.mPageUrl, activity.oaTransmitData.mTitle, activity.oaTransmitData.mDescription, activity.oaTransmitData.mIconUrl)
            activity.scrollToBottom()
        }
        activity.hideTransmitBar()
    }
}
