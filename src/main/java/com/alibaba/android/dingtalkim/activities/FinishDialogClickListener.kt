/*
 * Finishes the chat activity when any button of the dialog is clicked, but only while the state
 * checker still reports the activity alive.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface
import unnamed.ActivityStateChecker

internal class FinishDialogClickListener : DialogInterface.OnClickListener {
    private val activity: ChatMsgActivity

    internal constructor(activity: ChatMsgActivity) {
        this.activity = activity
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        if (ActivityStateChecker.isAlive(activity)) {
            activity.finish()
        }
    }
}
