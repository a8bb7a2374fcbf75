/*
 * Adds nothing to TextView but the (Context, AttributeSet) constructor, which is the one layout
 * inflation uses.
 */
package com.alibaba.android.dingtalkbase.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows icon-font glyphs; without the font it shows the glyphs' names.
 */
public class IconFontTextView extends TextView {
    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
