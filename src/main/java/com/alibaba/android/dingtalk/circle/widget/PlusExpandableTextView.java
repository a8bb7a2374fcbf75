/*
 * Redirects clicks. setOnClickListener stores the listener here instead of on the view itself, and
 * toggle hands the tap to it when the text cannot expand, otherwise expanding or collapsing as
 * usual.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;

/**
 * The circle's expandable summary: a tap on a text that cannot expand goes to the click
 * listener.
 */
public class PlusExpandableTextView extends ExpandableTextView {

    /** A summary's kept state: whether it was expanded. */
    public static class CollapsedParams {
        /**
         * Kept by callers per post id; the summary handler reads it when it rebinds a post.
         */
        public boolean expanded;
    }

    private View.OnClickListener clickListener;

    public PlusExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Because super is not called, the listener fires only through toggle, never through the
        // view's normal click handling.
        setClickListener(listener);
    }

    @Override
    public void toggle() {
        if (!isExpandable() && clickListener != null) {
            clickListener.onClick(this);
            return;
        }
        super.toggle();
    }
}
