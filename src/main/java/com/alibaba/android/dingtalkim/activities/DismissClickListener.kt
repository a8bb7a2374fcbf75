/*
 * Dialog click listener whose handler ignores which button was pressed and closes the dialog
 * passed to it.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface

/**
 * Only dismisses the dialog; nothing is sent or stored.
 */
internal class DismissClickListener(internal val activity: ChatMsgActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
