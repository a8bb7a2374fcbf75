/*
 * When no drawable is set and a name is known, paints the name's first character in white, centred
 * on a filled circle. Otherwise ImageView draws as usual.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A user's or group's avatar. With no image set it shows the first character of the name on a
 * solid circle (media ids are not fetched: there is no media server here).
 */
public class AvatarImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name;

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears any drawable and redraws, so the letter for the new name appears.
     */
    public void setAvatar(String name, String mediaId) {
        this.name = name;
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null && !TextUtils.isEmpty(name)) {
            // The circle fits the shorter side: a 100 by 80 view gives radius 40, centred at (50,
            // 40).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setColor(Color.rgb(0x30, 0x86, 0xF8));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            paint.setColor(Color.WHITE);
            // The text size equals the radius, and the baseline sits r/3 below the centre; with r
            // 40 the baseline is at about 53.3.
            paint.setTextSize(r);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(name.substring(0, 1), getWidth() / 2f, getHeight() / 2f + r / 3f, paint);
            return;
        }
        super.onDraw(canvas);
    }
}
