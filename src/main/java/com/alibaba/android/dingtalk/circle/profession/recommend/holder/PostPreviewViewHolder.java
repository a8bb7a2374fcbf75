/*
 * Base class for one page of the full-screen post pager. bind() clears the prepared flag and then
 * delegates to bindContent(), play() sets it again, and onSelected() records whether the page is
 * current. Playback, mute, seek and widget methods default to no-ops for subclasses to override.
 * getPostPreviewLayout(), null by default, decides the player view that swipe, progress and
 * clear-screen use. The page also draws the like heart, the timed guidance tips and the zoom
 * animation from the swipe frame, adding the heart and guide views to the item view on first use.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.Map;

import unnamed.MainThreadHandler;
import unnamed.R;

/**
 * One page of the full-screen post pager: binding, playback, selection, the like heart and the
 * guidance tips, clear screen and the zoom in and out of the page.
 */
public abstract class PostPreviewViewHolder extends RecyclerView.ViewHolder {
    /**
     * How long a guide tip stays visible, in ms, before showGuide hides it.
     */
    public static final int GUIDE_SHOW_MS = 3000;

    protected final IPagerFeedContext feedContext;
    protected BasePopLottieAnimator likeAnimator;
    protected Map<String, String> utParams;
    protected final IPostPreviewAnimator pagerCallback;
    protected SwipeObject swipeObject;
    /**
     * Set only by onSelected and read by isCurrent.
     */
    private boolean selected;
    /**
     * Reset by every bind and set by play(), so a recycled page reads as unprepared until it plays
     * its new post.
     */
    private boolean prepared;
    private TextView heartView;
    TextView guideView;

    /**
     * The pager callback, tracking map and like animator are all taken from the feed context once,
     * at construction.
     */
    public PostPreviewViewHolder(View itemView, IPagerFeedContext feedContext) {
        super(itemView);
        this.feedContext = feedContext;
        this.pagerCallback = feedContext.getPostPreviewAnimator();
        this.utParams = feedContext.getUtParams();
        // A default animator is used when the context supplies none, so showLikeAnimation always
        // has one.
        this.likeAnimator = feedContext.getLikeAnimator() != null ? feedContext.getLikeAnimator() : new BasePopLottieAnimator();
    }

    /**
     * Final so the prepared flag is always reset before a subclass binds new content.
     */
    public final void bind(ContentObject content, int position) {
        prepared = false;
        bindContent(content, position);
    }

    public abstract void bindContent(ContentObject content, int position);

    public abstract ContentObject getContentObject();

    public final ContentObject getContent() {
        return getContentObject();
    }

    /**
     * Both refreshContent and bindAuthor come down to bindWidgets, which does nothing unless a
     * subclass overrides it.
     */
    public void refreshContent(ContentObject content) {
        bindWidgets(content);
    }

    public void bindWidgets(ContentObject content) {
    }

    public void bindAuthor(ContentObject content) {
        bindWidgets(content);
    }

    public void updateAdsLayout() {
    }

    public final void showAds() {
        updateAdsLayout();
    }

    /**
     * Null by default, which turns getPlayerView, getProgress's lookup and the swipe setters into
     * no-ops.
     */
    protected BasePostPreviewLayout getPostPreviewLayout() {
        return null;
    }

    public View getPlayerView() {
        return getPostPreviewLayout();
    }

    /**
     * The swipe frame stored here sets the small scale in playZoomAnimationThenExecute; the
     * listener is attached only when a layout exists.
     */
    public void initSwipeParams(SwipeObject swipeObject, BasePostPreviewLayout.SwipeListener listener) {
        this.swipeObject = swipeObject;
        if (getPostPreviewLayout() != null) {
            getPostPreviewLayout().setSwipeListener(listener);
        }
    }

    public final void setSwipeEnabled(boolean enabled) {
        if (getPostPreviewLayout() != null) {
            getPostPreviewLayout().setEnableDrag(enabled);
        }
    }

    /**
     * Subclasses call super first so isPrepared() turns true.
     */
    public void play() {
        prepared = true;
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPlayable() {
        return false;
    }

    public void resumePlayer() {
    }

    public void destroy() {
    }

    public void setMute(boolean mute) {
    }

    public void seekTo(int positionMs) {
    }

    public void showMoreActions() {
    }

    public void onSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Also true while a video plays even if play() wasn't called since the last bind.
     */
    public final boolean isPrepared() {
        return prepared || isPlaying();
    }

    public final boolean isCurrent() {
        return selected;
    }

    /**
     * By default a page auto-plays exactly when it is playable.
     */
    public boolean isAutoPlay() {
        return isPlayable();
    }

    /** Position of the page's video in ms, -1 without one. */
    public int getProgress() {
        // Finds the video either inside a VideoPostPreviewLayout or as the player view itself; any
        // other player yields -1.
        View player = getPlayerView();
        ProfessionCircleVideoView video = player instanceof VideoPostPreviewLayout ? ((VideoPostPreviewLayout) player).videoView
                : player instanceof ProfessionCircleVideoView ? (ProfessionCircleVideoView) player : null;
        return video == null ? -1 : video.getCurrentPosition();
    }

    /** Hides everything but the video. */
    public void setClearScreen(boolean clear) {
        // Only direct children of the item view change alpha; the player and any child containing
        // it stay fully visible.
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            View player = getPlayerView();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A child that holds the player is kept, so the video isn't hidden along with its
                // container.
                if (child != player && (player == null || !isAncestor(child, player))) {
                    child.setAlpha(clear ? 0f : 1f);
                }
            }
        }
    }

    private static boolean isAncestor(View view, View child) {
        // Walks up the parents of child until it meets view or leaves the view tree.
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    public void setScrollRatio(float ratio) {
        // Alpha never falls below 0.3; a ratio of 0.1 gives 0.3, and 0.8 stays 0.8.
        itemView.setAlpha(Math.max(0.3f, ratio));
    }

    public void setContentScale(float scale) {
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    public void showWithoutAnimation() {
        itemView.setAlpha(1f);
        setContentScale(1f);
    }

    public void prepareZoom() {
        pause();
    }

    /**
     * Zooms the page in from (or, to close, out to) the swipe frame, then runs the action. A
     * negative duration uses the default.
     */
    public boolean playZoomAnimationThenExecute(Runnable action, boolean exit, int duration) {
        // The small scale is the swipe frame's width over the page width, capped at 1. Example:
        // 270 over 1080 gives 0.25. Without a frame, a laid-out page or a positive frame width it
        // is 0.5.
        float small = swipeObject == null || itemView.getWidth() == 0 || swipeObject.width <= 0 ? 0.5f
                : Math.min(1f, swipeObject.width / (float) itemView.getWidth());
        // Entering starts small and grows to full size at alpha 1; exiting starts at full size and
        // shrinks to the small scale while fading to 0.
        setContentScale(exit ? 1f : small);
        // A negative duration becomes 250 ms; the action runs only when the animation ends.
        itemView.animate().scaleX(exit ? small : 1f).scaleY(exit ? small : 1f).alpha(exit ? 0f : 1f)
                .setDuration(duration < 0 ? 250 : duration).withEndAction(() -> {
                    if (action != null) {
                        action.run();
                    }
                }).start();
        // Always true, whether or not the animation can run.
        return true;
    }

    public void showLikeAnimation(MotionEvent event) {
        if (!(itemView instanceof ViewGroup)) {
            return;
        }
        // Created once, hidden, and added to the item view; later calls reuse it.
        if (heartView == null) {
            heartView = new TextView(itemView.getContext());
            heartView.setText(R.string.dt_circle_like_heart);
            heartView.setTextColor(0xFFFF4D4F);
            heartView.setTextSize(48);
            heartView.setVisibility(View.INVISIBLE);
            ((ViewGroup) itemView).addView(heartView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Without a touch event the heart is centered on the page.
        float x = event == null ? itemView.getWidth() / 2f : event.getX();
        float y = event == null ? itemView.getHeight() / 2f : event.getY();
        likeAnimator.play(heartView, x, y);
    }

    public void showLikeGuidanceAnimation() {
        showGuide(R.string.dt_circle_guide_double_tap_like);
    }

    public void showSlideUpGuidanceAnimation() {
        showGuide(R.string.dt_circle_guide_slide_up);
    }

    /**
     * Does nothing unless the item view is a ViewGroup.
     */
    void showGuide(int text) {
        if (!(itemView instanceof ViewGroup)) {
            return;
        }
        // Created once and centered in the item view; later tips reuse it and only change the
        // text.
        if (guideView == null) {
            guideView = new TextView(itemView.getContext());
            guideView.setTextColor(0xFFFFFFFF);
            guideView.setBackgroundColor(0x99000000);
            guideView.setPadding(24, 12, 24, 12);
            ((ViewGroup) itemView).addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        guideView.setText(text);
        guideView.setVisibility(View.VISIBLE);
        // Each call posts its own hide after GUIDE_SHOW_MS on the main thread.
        MainThreadHandler.getHandler().postDelayed(() -> guideView.setVisibility(View.GONE), GUIDE_SHOW_MS);
    }
}
