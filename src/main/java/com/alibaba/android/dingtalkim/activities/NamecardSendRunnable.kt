/*
 * Sends one name card through the activity's shared message sender, which builds a name-card
 * message carrying the card's uid as an extension.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo
import unnamed.ChatLogger

internal class NamecardSendRunnable(internal val activity: ChatMsgActivity, internal val namecardDo: NamecardDo) : Runnable {

    override fun run() {
        // The sender is checked when this runs; if it is invalid the card is dropped and only
        // logged.
        if (activity.isMessageSenderValid()) {
            activity.messageSender.send(namecardDo)
        } else {
            ChatLogger.log(ChatMsgActivity.TAG, "sendThirdPartyMsg fail as mMessageSender is null or inValidPeer")
        }
    }
}
