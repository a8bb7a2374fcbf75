/*
 * Extends the pager snap helper so that each fling which finds a target page also reports it to
 * pageListener, before the list scrolls there.
 */
package com.alibaba.android.dingtalk.circle.widget;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a pager list to whole pages and tells the listener the page a fling goes to.
 */
public class CirclePagerSnapHelper extends PagerSnapHelper {

    public interface OnPageListener {
        void onPage(int position);
    }

    public OnPageListener pageListener;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION, returned when there is no target, is not reported, and a null listener
        // skips the call.
        if (position != RecyclerView.NO_POSITION && pageListener != null) {
            pageListener.onPage(position);
        }
        return position;
    }
}
