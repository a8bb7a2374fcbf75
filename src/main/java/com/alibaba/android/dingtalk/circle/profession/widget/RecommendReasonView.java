/*
 * Shows a recommendation reason's text, and hides itself when the reason is missing or its text is
 * empty. The colour depends on setIsFullScreenFeed, which must be called before bind to take
 * effect.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/**
 * Why a post is recommended; gone when there is no reason.
 */
public class RecommendReasonView extends TextView {
    private boolean fullScreenFeed;
    String pageName;

    public RecommendReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsFullScreenFeed(boolean fullScreenFeed) {
        this.fullScreenFeed = fullScreenFeed;
    }

    public void bind(ContentObject content, ContentObject.RecommendReasonObject reason, String pageName) {
        this.pageName = pageName;
        // pageName is stored even when the view ends up hidden.
        if (reason == null || TextUtils.isEmpty(reason.text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(reason.text);
        // A zero or negative size keeps the view's current text size.
        if (reason.textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, reason.textSize);
        }
        setTextColor(fullScreenFeed ? 0xCCFFFFFF : 0xFF8C8F94);
    }
}
