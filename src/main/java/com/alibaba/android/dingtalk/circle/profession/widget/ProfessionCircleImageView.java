/*
 * Stores the URL in the public imageUrl field and always shows the placeholder drawable; nothing
 * in this view fetches the image, so whatever loads it must read imageUrl.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.R;

/**
 * An image of the circle by URL. Loading images is the image host's job: the view keeps the URL
 * and shows the placeholder.
 */
public class ProfessionCircleImageView extends ImageView {
    public String imageUrl;

    public ProfessionCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        setImageResource(R.drawable.circle_image_placeholder);
    }
}
