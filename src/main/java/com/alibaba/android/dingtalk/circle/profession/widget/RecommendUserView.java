/*
 * Builds, in code, a horizontal row of three icon-and-text pairs: the author's name, then the
 * liked count, then the comments count. bind fills all three texts and shows the two count pairs
 * only when content.hasLiked is true; setExpanded can switch them later. setViewSize and
 * setTextColor restyle the row after construction.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.R;

/**
 * The post's author row: avatar and name; expanded it also shows the like and comment counts.
 */
public class RecommendUserView extends LinearLayout {
    public final View firstIconView;
    public final View secondIconView;
    public final View thirdIconView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    String pageName;

    public RecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The order of these calls is the order of children in the row, since each helper adds its
        // view as it makes it.
        firstIconView = icon(context);
        firstTextView = text(context);
        secondIconView = icon(context);
        secondTextView = text(context);
        thirdIconView = icon(context);
        thirdTextView = text(context);
    }

    private View icon(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.circle_avatar_placeholder);
        // The size is in raw pixels, 48 by 48; setViewSize can change it later.
        addView(view, new LayoutParams(48, 48));
        return view;
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        // Padding is in pixels: 8 before the text, 16 after it.
        view.setPadding(8, 0, 16, 0);
        addView(view);
        return view;
    }

    public static void setViewSize(View view, int size) {
        // Requires a view that already has layout params; the row's own children get them from
        // addView.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    public void setTextColor(int color) {
        firstTextView.setTextColor(color);
        secondTextView.setTextColor(color);
        thirdTextView.setTextColor(color);
    }

    public void bind(ContentObject content, String pageName) {
        this.pageName = pageName;
        String name = content.author == null ? null : content.author.name;
        // A missing author or an empty name shows an empty text.
        firstTextView.setText(TextUtils.isEmpty(name) ? "" : name);
        secondTextView.setText(String.valueOf(content.likedCount));
        thirdTextView.setText(String.valueOf(content.commentsCount));
        // The count pairs are shown only for posts the user has liked.
        setExpanded(content.hasLiked);
    }

    /** Shows the counts besides the author. */
    public void setExpanded(boolean expanded) {
        int visibility = expanded ? VISIBLE : GONE;
        secondIconView.setVisibility(visibility);
        secondTextView.setVisibility(visibility);
        thirdIconView.setVisibility(visibility);
        thirdTextView.setVisibility(visibility);
    }
}
