/*
 * Centres the view on the given point, then grows it from half size to 1.2 times while fading it
 * out over 600 ms, and hides it at the end.
 */
package com.alibaba.android.dingtalk.circle.profession.widget.animator;

import android.view.View;

/**
 * Pops a view (a heart) at a point: it grows in and fades out.
 */
public class BasePopLottieAnimator {
    public void play(View view, float x, float y) {
        // Uses the current width and height, so the view must be laid out first.
        view.setX(x - view.getWidth() / 2f);
        view.setY(y - view.getHeight() / 2f);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(600)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
