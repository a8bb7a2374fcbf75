/*
 * Handles a tap on the anchor tip. A log entry sits between the activity's start and end hooks,
 * and the chat scrolls to the anchored message only after the end hook has run.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.ImLogger

class AnchorClickListener(private val activity: ChatMsgActivity, private val text: String?, private val message: Message) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onAnchorClickStart()
        ImLogger.log("anchor click, text=", text)
        activity.onAnchorClickEnd()
        activity.scrollToMessage(message)
    }
}
