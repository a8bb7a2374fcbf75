/*
 * Toggles the chat input between voice and keyboard, ignoring clicks while the mask view is shown.
 * Leaving voice mode shows the keyboard; entering it is refused with a toast while live audio has
 * focus, and otherwise tracks the click, switches to voice input and hides the soft keyboard.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalk.livebase.LiveInterface
import unnamed.ActivityStateChecker
import unnamed.ConversationTracker
import unnamed.InputMethodHelper
import unnamed.ResourceIds
import java.util.HashMap

internal class InputTypeClickListener(private val activity: ChatMsgActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 遮罩视图显示时不响应切换
        if (activity.inputMaskView != null && activity.inputMaskView.isShown) {
            return
        }
        if (activity.inputPanel.isVoiceMode()) {
            activity.showKeyboardInput()
            ConversationTracker.trackClick(activity.conversation, "chat_change_keyboardtype_click", "chat_change_keyboardtype_click", null)
            activity.setVoiceMode(false)
        } else {
            // 直播过程中，禁用语音输入
            if (LiveInterface.getInstance().isLiveAudioInFocus()) {
                ActivityStateChecker.showToast(ResourceIds.string.dt_live_audio_in_focused)
                return
            }
            val paramMap: MutableMap<String, String> = HashMap()
            // A conversation tag of 16 adds isretail=true to the tracking parameters; any other
            // tag sends an empty map.
            if (activity.conversation != null && activity.conversation!!.tag() == 16L) {
                paramMap["isretail"] = "true"
            }
            ConversationTracker.trackClick(activity.conversation, "chat_change_voicetype_click", "chat_change_voicetype_click", paramMap)
            activity.switchToVoiceInput()
            InputMethodHelper.hide(activity)
        }
    }
}
