/*
 * Binds a post's summary to an expandable text view, records per post id whether the text can
 * expand, and restores its expanded state. The caller hands in its shared maps through updateState
 * before bindContent. Without them nothing is recorded and the text starts collapsed, unless
 * needCollapse is false.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;

import java.util.Map;

/**
 * Shows a post's summary in an expandable text and keeps, per post, whether it is long and
 * whether it was expanded (the state kept in the map), so a rebound page shows it as it was left.
 */
public class ProfessionCircleSummaryHandler {
    /**
     * When false, every bound summary starts expanded whatever the kept state says.
     */
    public boolean needCollapse = true;
    private final Activity activity;
    private final PlusExpandableTextView textView;
    /**
     * Maps keyed by post id, owned by the caller and written here; null until updateState is
     * called.
     */
    private Map<Object, Boolean> longTextMap;
    private Map<Object, PlusExpandableTextView.CollapsedParams> stateMap;
    private ContentObject content;

    public ProfessionCircleSummaryHandler(Activity activity, PlusExpandableTextView textView, Object options) {
        this.activity = activity;
        this.textView = textView;
    }

    public void setTextStyle(int colorRes, int size, int expandColorRes, int expandSize) {
        textView.setTextColor(textView.getResources().getColor(colorRes, null));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void updateState(Map<Object, Boolean> longTextMap, Map<Object, PlusExpandableTextView.CollapsedParams> stateMap) {
        this.longTextMap = longTextMap;
        this.stateMap = stateMap;
    }

    public void bindContent(ContentObject content, boolean fullScreen) {
        this.content = content;
        // An empty or missing summary hides the view and leaves both maps untouched.
        if (TextUtils.isEmpty(content.summary)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(content.summary);
        if (longTextMap != null) {
            // isExpandable is read right after setText, so the recorded value belongs to the new
            // text under this post id.
            longTextMap.put(content.postId, textView.isExpandable());
        }
        PlusExpandableTextView.CollapsedParams state = stateMap == null ? null : stateMap.get(content.postId);
        // Expanded when collapsing is off, or when a kept state for this post says expanded; a
        // post with no entry, or a null stateMap, starts collapsed.
        textView.setExpanded(!needCollapse || (state != null && state.expanded));
    }
}
