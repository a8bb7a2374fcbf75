/*
 * Shows or hides the activity's anchor view as AnchorHelper reports. Showing slides the view in
 * from the right over 200 ms and keeps the animator on the activity; hiding happens at once.
 */
package com.alibaba.android.dingtalkim.activities

import android.animation.ObjectAnimator
import android.view.View
import com.alibaba.android.dingtalkim.chat.AnchorHelper

class AnchorVisibilityListener(private val activity: ChatMsgActivity) : AnchorHelper.AnchorListener {
    override fun onAnchor(isAnchor: Boolean) {
        if (isAnchor) {
            // Only a hidden view is first pushed out by its own width. A view that is already
            // showing animates from its current offset, so a repeated call does not jump.
            if (activity.anchorView!!.visibility == View.INVISIBLE) {
                activity.anchorView!!.visibility = View.VISIBLE
                activity.anchorView!!.translationX = activity.anchorView!!.width.toFloat()
            }

            activity.anchorAnimator = ObjectAnimator.ofFloat(activity.anchorView, "translationX", activity.anchorView!!.translationX, 0f)
            activity.anchorAnimator!!.setDuration(200)
            activity.anchorAnimator!!.start()
        } else {
            activity.anchorView!!.visibility = View.INVISIBLE
        }
    }
}
