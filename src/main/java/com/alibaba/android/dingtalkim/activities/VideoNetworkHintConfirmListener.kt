/*
 * Handles the confirm button of the video network hint dialog. The acknowledgement is stored under
 * pref_key_send_video_network_hint, and the pending send then carries on through the listener the
 * activity passed in.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.DialogInterface
import unnamed.PreferenceStore

internal class VideoNetworkHintConfirmListener(
    internal val activity: ChatMsgActivity,
    internal val listener: ChatMsgActivity.SendVideoNetworkHintDialogListener
) : DialogInterface.OnClickListener {

    /**
     * Confirm path: dismiss, record that the video network hint was acknowledged, then resume the
     * send.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        PreferenceStore.putBoolean(null, "pref_key_send_video_network_hint", true)
        listener.continueToSend()
    }
}
