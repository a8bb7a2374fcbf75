/*
 * TextView that collapses long text to two lines. The constructor makes every tap call toggle,
 * which flips expanded through setExpanded. setExpanded sets maxLines and tells the listener
 * whether an expand button should show. toggle brackets this with onExpandStart, given the state
 * it moves to, and onExpandStateChanged, given the new state.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows a few lines while collapsed and all of it while expanded; a tap toggles it
 * when the text is longer than the collapsed lines.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandStateChangeListener {
        void onExpandButtonVisibilityUpdate(boolean visible, int visibility);

        void onExpandStart(TextView view, boolean expanded);

        void onExpandStateChanged(TextView view, boolean expanded);
    }

    public static final int COLLAPSED_LINES = 2;
    /** Longer texts than this are shown collapsed first. */
    public static final int COLLAPSE_CHARS = 60;

    protected boolean expanded;
    private OnExpandStateChangeListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call replaces this listener, and taps then stop toggling.
        super.setOnClickListener(v -> toggle());
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    public boolean isExpandable() {
        // Counts chars: exactly 60 is not expandable, 61 is.
        return getText() != null && getText().length() > COLLAPSE_CHARS;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Short text always gets unlimited lines, even with expanded false; 40 characters never
        // collapse.
        setMaxLines(expanded || !isExpandable() ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (expandListener != null) {
            // The second argument is VISIBLE or GONE, matching the first.
            expandListener.onExpandButtonVisibilityUpdate(isExpandable(), isExpandable() ? VISIBLE : GONE);
        }
    }

    public void toggle() {
        // Taps on short text change nothing and notify no one.
        if (!isExpandable()) {
            return;
        }
        if (expandListener != null) {
            expandListener.onExpandStart(this, !expanded);
        }
        setExpanded(!expanded);
        if (expandListener != null) {
            expandListener.onExpandStateChanged(this, expanded);
        }
    }
}
