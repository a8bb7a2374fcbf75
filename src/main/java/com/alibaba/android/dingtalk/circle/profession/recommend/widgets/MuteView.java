/*
 * Draws the mute toggle icon and, beside it, a tips bubble that grows in and shrinks out. setMute
 * swaps both icons and hides the bubble when sound is turned back on. showTips fades and widens
 * the bubble from zero to its full width, then schedules hideTips ten seconds after that animation
 * ends. hideTips removes the scheduled run first, so an early hide cancels the timer.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import unnamed.Dimens;
import unnamed.R;

/**
 * 音量按钮
 */
public class MuteView extends FrameLayout {
    /**
     * 控制是否静音
     */
    private IconFontTextView iconMute;
    private IconFontTextView iconMuteTips;
    private TextView cancelTipsText;

    private ViewGroup tipsLayout;
    // Held so that an early hide can remove the pending delayed hide.
    private final Runnable hideTipsTask = this::hideTipsAfterDelay;

    public MuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_mute_views, this);
        iconMute = findViewById(R.id.iftv_mute);
        iconMuteTips = findViewById(R.id.iftv_mute_tips);
        cancelTipsText = findViewById(R.id.tv_cancel_mute_tips);
        tipsLayout = findViewById(R.id.ll_mute_tips);
        // The tips bubble starts hidden, and showTips and hideTips use its visibility as their
        // open or closed flag.
        tipsLayout.setVisibility(GONE);
    }

    public final void setMuteStyle(float textSize) {
        // A size of zero or less keeps the current icon size; the color is set to white either
        // way.
        if (textSize > 0) {
            iconMute.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        iconMute.setTextColor(Color.WHITE);
    }

    /**
     * 控制静音图标切换
     */
    public void setMute(boolean mute) {
        if (mute) {
            iconMute.setText(R.string.XDS_mute3);
            iconMuteTips.setText(R.string.XDS_mute3_fill);
        } else {
            iconMute.setText(R.string.XDS_VolumeUp);
            iconMuteTips.setText(R.string.XDS_VolumeUp_fill);
            hideTips();
        }
    }

    /**
     * 开启提示动画
     */
    public final void showTips() {
        if (tipsLayout.getVisibility() == VISIBLE) {
            return;
        }

        // 确保要打开时才要这样
        tipsLayout.setAlpha(0f);
        tipsLayout.setVisibility(VISIBLE);
        float tipWidth = tipsLayout.getWidth();
        // A bubble that has not been laid out yet reports a width of zero, so its width is
        // estimated as the measured tip text plus Dimens.muteTipsGap. Text of one character or
        // less is not measured.
        if (tipWidth == 0) {
            if (cancelTipsText != null
                    && cancelTipsText.getPaint() != null
                    && cancelTipsText.getText() != null
                    && cancelTipsText.getText().length() > 1) {
                tipWidth = cancelTipsText.getPaint().measureText(cancelTipsText.getText().toString())
                        + Dimens.muteTipsGap;
            }
        }
        // 无法获取宽度，不显示提示
        if (tipWidth <= 0) {
            tipsLayout.setVisibility(GONE);
            return;
        }
        // The animated value runs from 0 to 1 and scales both width and alpha; for a 200 px
        // bubble, a value of 0.5 gives a width of 100 px and alpha 0.5.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        final float finalTipWidth = tipWidth;
        animator.addUpdateListener(animation -> onShowUpdate(finalTipWidth, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                hideTips();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 10 * 1000 ms is ten seconds. The same Runnable instance is posted here so that
                // hideTips can remove it.
                postDelayed(hideTipsTask, 10 * 1000);
            }
        });
        animator.start();
    }

    private void onShowUpdate(float finalTipWidth, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setTipsWidth(finalTipWidth * value);
        tipsLayout.setAlpha(value);
    }

    private void setTipsWidth(float width) {
        ViewGroup.LayoutParams layoutParams = tipsLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is truncated to whole pixels; for example, 99.7 becomes 99.
        layoutParams.width = (int) width;
        tipsLayout.setLayoutParams(layoutParams);
    }

    private void hideTipsAfterDelay() {
        hideTips();
    }

    /**
     * 关闭提示动画
     */
    private void hideTips() {
        // Removing the pending delayed hide first means a hide triggered from setMute stops the
        // timer from firing later.
        removeCallbacks(hideTipsTask);
        if (tipsLayout.getVisibility() == GONE) {
            return;
        }

        // A bubble with no laid-out width is hidden at once, with no animation. Otherwise it
        // shrinks from its current width to zero and is set to GONE whether the animation ends or
        // is cancelled.
        final float tipWidth = tipsLayout.getWidth();
        if (tipWidth <= 0) {
            tipsLayout.setVisibility(GONE);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(animation -> onHideUpdate(tipWidth, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                tipsLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipsLayout.setVisibility(GONE);
            }
        });
        animator.start();
    }

    private void onHideUpdate(float tipWidth, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setTipsWidth(tipWidth * value);
        tipsLayout.setAlpha(value);
    }
}
