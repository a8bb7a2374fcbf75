/*
 * Turns gesture controller callbacks into an on-screen indicator and, for a long press, a
 * temporary playback rate. Each callback first makes sure the activity's indicator view exists. It
 * then writes into the activity's shared adjust model, which that view is bound to, and arms or
 * cancels the activity's hide runnable on the main-thread handler. Brightness and volume go
 * through a helper, while progress and long press fill the model directly with types 2 and 3.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.ui.gesture.MediaPlayGestureController;
import com.alibaba.android.dingtalk.live.widget.RecordRateFrame;

import unnamed.ActionTracker;
import unnamed.AdjustIndicatorHelper;
import unnamed.AdjustIndicatorModel;
import unnamed.AdjustIndicatorView;
import unnamed.AppHolder;
import unnamed.CommonRes;
import unnamed.MainThreadHandler;

/**
 * Shows the brightness, volume, progress and speed overlay for playback gestures.
 */
final class ReplayGestureAdjustListener implements MediaPlayGestureController.IAdjustListener {
    final ReplayActivity activity;

    ReplayGestureAdjustListener(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }

    @Override
    public void updateBrightness(int curBr) {
        ensureOverlayView();
        AdjustIndicatorHelper.showBrightness(this.activity.adjustModel, curBr, this.activity.hideAdjustRunnable);
    }

    @Override
    public final void updateVolume(int curVolume) {
        ensureOverlayView();
        AdjustIndicatorHelper.showVolume(this.activity.adjustModel, curVolume, this.activity.hideAdjustRunnable);
    }

    @Override
    public final void updateVideoProgress(long progress, long total) {
        ensureOverlayView();
        AdjustIndicatorModel model = this.activity.adjustModel;
        Runnable hideRunnable = this.activity.hideAdjustRunnable;
        model.setType(2);
        // Total and progress are written before setShowing, so the overlay opens with this
        // update's values.
        model.total = total;
        model.progress.set(progress);
        model.setShowing(true);
        // Each update re-arms the hide task, so the overlay disappears 3000 ms after the last one.
        MainThreadHandler.get().removeCallbacks(hideRunnable);
        MainThreadHandler.get().postDelayed(hideRunnable, 3000L);
    }

    @Override
    public final void longPress(boolean pressed) {
        // The 2.0x speed applies only while the player is playing and the press is held.
        boolean isLongPressSpeeding = this.activity.videoKit != null && this.activity.videoKit.isPlaying() && pressed;
        if (isLongPressSpeeding) {
            ActionTracker.track("LongPressToSpeed");
            // The view is created only when speeding. On release or while paused the model is
            // still updated below, but no view is created for it.
            ensureOverlayView();
        }
        RecordRateFrame.Rate rate;
        if (isLongPressSpeeding) {
            rate = RecordRateFrame.Rate.rate_2_0;
        } else {
            // Otherwise the stored play rate is restored. This also happens on release, and when a
            // press starts while playback is paused.
            rate = ReplayManager.Holder.getInstance().playRate;
        }
        // The rate is applied on every callback even when it does not change; a release while
        // paused simply re-applies the stored rate.
        ReplayActivity.setPlaybackRate(this.activity, rate);
        AdjustIndicatorModel model = this.activity.adjustModel;
        Runnable hideRunnable = this.activity.hideAdjustRunnable;
        model.setType(3);
        // The tip text is set on both press and release; only the showing flag differs.
        String tip = AppHolder.getString(CommonRes.string.dt_live_double_speed_playing);
        model.tip.set(tip);
        // The speed tip stays visible until release. The hide task is cancelled so it does not
        // close the tip early.
        model.setShowing(isLongPressSpeeding);
        MainThreadHandler.get().removeCallbacks(hideRunnable);
    }

    /**
     * Creates the overlay once, on the first gesture that needs it: wrap-content, horizontally
     * centered and aligned to the parent's top with the activity's margin.
     */
    private void ensureOverlayView() {
        // Later gestures reuse this view, so a margin that changes after creation does not move
        // it.
        if (this.activity.adjustIndicator == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = this.activity.getAdjustIndicatorTopMargin();
            this.activity.adjustIndicator = new AdjustIndicatorView(this.activity.rootLayout, layoutParams, this.activity.adjustModel);
        }
    }
}
