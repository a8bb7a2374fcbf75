package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface

/**
 * Only dismisses the dialog; nothing is sent or stored.
 */
internal class ChatMsgActivity72(internal val activity: ChatMsgActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
