/*
 * Turns taps and scrolls on the chat screen into dismissing overlays and collapsing the activity's
 * input area. A tap or a scroll first closes a showing popup and stops there. Every callback
 * returns false, so the detector never reports a gesture as consumed.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.GestureDetector
import android.view.MotionEvent
import com.alibaba.doraemon.utils.CommonUtils

internal class ChatGestureListener : GestureDetector.OnGestureListener {
    private val activity: ChatMsgActivity

    internal constructor(activity: ChatMsgActivity) {
        this.activity = activity
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        run {
            if (activity.popupController != null && activity.popupController.isShowing()) {
                activity.popupController.dismiss()
                return false
            }
            // While the user is responding or commenting, the input stays open; a nonzero panel
            // state is logged with both flags and reset to zero.
            if (activity.isResponding() || activity.isCommenting()) {
                if (activity.panelState != 0) {
                    activity.logInputState(activity.inputPanel.sendMessageEditText, CommonUtils.getAppendString("onSingleTapUp isResponsing = ", activity.isResponding(), ", isCommenting = ", activity.isCommenting()))
                    activity.setPanelState(0)
                }
                return false
            }
            activity.collapseInput(false, "onSingleTapUp")
            return false
        }
    }

    override fun onScroll(motionEvent: MotionEvent?, motionEvent2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (activity.popupController != null && activity.popupController.isShowing()) {
            activity.popupController.dismiss()
            return false
        }
        // While responding, a scroll changes nothing; otherwise the input collapses and, when
        // commenting, the comment panel is hidden as well.
        if (activity.isResponding()) {
            return false
        }
        activity.collapseInput(false, "onScroll")
        if (activity.isCommenting()) {
            activity.commentPanelManager.hidePanel()
        }
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent) {
    }

    override fun onFling(motionEvent: MotionEvent?, motionEvent2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
