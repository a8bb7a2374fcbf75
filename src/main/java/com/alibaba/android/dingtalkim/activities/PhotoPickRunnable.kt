/*
 * Sends the picked items in order. Type 1 items go as images and type 0 items as videos, both with
 * the original flag. Afterwards it reports the total count and the image count to PickStats.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import unnamed.PickStats

internal class PhotoPickRunnable(
        private val activity: ChatMsgActivity,
        private val pickResults: List<PhotoPickResult?>?,
        private val original: Boolean
) : Runnable {
    override fun run() {
        val results = pickResults ?: emptyList<PhotoPickResult>()
        var photoCount = 0
        // Null entries and other types count toward the total but are not sent. For example, three
        // entries holding two images and one video are reported as (3, 2).
        val totalCount: Int = if (pickResults == null) 0 else pickResults.size
        for (r in results) {
            r ?: continue
            if (r.type == 1) {
                photoCount++
                activity.sendPickedImage(r, original)
            } else if (r.type == 0) {
                activity.sendPickedVideo(r, original)
            }

            // Space out consecutive sends
            try {
                // This blocks the running thread for 500 ms after each non-null entry, including
                // entries that were skipped.
                Thread.sleep(500L)
            } catch (ignored: InterruptedException) {
            }
        }

        PickStats.report(totalCount, photoCount)
    }
}
