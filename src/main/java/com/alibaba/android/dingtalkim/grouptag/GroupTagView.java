/*
 * A TextView that draws itself as an outlined tag: showTag sets the text, the text colour and a
 * new rounded stroke background, all in one colour.
 */
package com.alibaba.android.dingtalkim.grouptag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small tag of a group's kind: its text in the given colour, framed in that colour.
 */
public class GroupTagView extends TextView {
    public GroupTagView(Context context) {
        super(context);
    }

    public GroupTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTag(String text, int color) {
        setText(text);
        setTextColor(color);
        GradientDrawable frame = new GradientDrawable();
        // The stroke is one density unit wide, rounded down but never under 1px; at density 2.75
        // it is 2px, and the corners are 4 × 2.75 = 11px.
        frame.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }
}
