/*
 * Guide card built in code as a vertical LinearLayout with 12 dp padding. It holds three
 * TextViews, created by text() in the order title, content, button, each added to the layout as it
 * is made. bind fills them from a GuideContent, and tapping the button removes the card from its
 * parent.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GuideContent;

/**
 * A guide card: title, text and a button that closes it.
 */
public class CommonGuideView extends LinearLayout {
    private final TextView title;
    private final TextView content;
    private final TextView button;

    public CommonGuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF333333);
        // 12 dp in pixels: at density 2.0 this is 24 px, and the cast truncates fractions.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = text(context, 0xFFFFFFFF);
        content = text(context, 0xFFDDDDDD);
        button = text(context, 0xFF66B2FF);
        button.setOnClickListener(v -> {
            // The card is removed only when its parent is a ViewGroup; otherwise the tap does
            // nothing.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });
    }

    /**
     * Each view is appended, so the order of calls sets the order on screen.
     */
    private TextView text(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        addView(view);
        return view;
    }

    public void bind(GuideContent guide) {
        title.setText(guide.title);
        content.setText(guide.content);
        button.setText(guide.buttonText);
    }
}
