/*
 * Pager page for a video post. The item view comes from
 * AbstractVideoPagerActions.inflatePagerLayout, and the video itself is a separate
 * VideoPostPreviewLayout that the pager obtains through obtainVideoView. Gestures on the video
 * toggle playback, forward long presses to the pager callback and feed double taps to the actions
 * plus the like heart. Playback progress drives the actions' seek bar. Binding sets the video
 * parameters and then binds the actions, and most widget, ad and share calls are passed on to the
 * actions object.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.AdLayout;
import com.alibaba.android.dingtalk.circle.profession.share.IProfessionShareHelperCreator;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;

import java.util.Map;

import unnamed.AbstractVideoPagerActions;
import unnamed.ActivityStateChecker;
import unnamed.PreferenceStore;

/**
 * A video post page whose overlays are an {@link AbstractVideoPagerActions} (the action column
 * and bottom widgets, or none in the vertical layout).
 */
public class PostContentPagerViewHolder extends PostPreviewViewHolder implements AdLayout.AdContext, IProfessionShareHelperCreator {
    /**
     * Preference flag checked by shouldShowDoubleTapGuide and cleared by showDoubleTapGuide.
     */
    static final String PREF_DOUBLE_TAP_GUIDE = "circle_pref_key_double_tap_guide";

    /**
     * The same object as the inherited feedContext, exposed publicly under this name.
     */
    public final IPagerFeedContext feedsContainer;
    protected final VideoPostPreviewLayout videoLayout;
    protected final AbstractVideoPagerActions actions;
    private ContentObject content;
    private boolean muted;

    public PostContentPagerViewHolder(ViewGroup parent, IPagerFeedContext feedContext) {
        super(AbstractVideoPagerActions.inflatePagerLayout(parent), feedContext);
        feedsContainer = feedContext;
        // Not added to the item view here; the pager places it through obtainVideoView.
        videoLayout = new VideoPostPreviewLayout(parent.getContext(), null);
        videoLayout.setMatchVideoToParent(true);
        videoLayout.setVideoPlayerHolder(feedContext.getVideoPlayerHolder());
        // The listeners below use actions, which is assigned only at the end of the constructor;
        // they run on later touch and playback events, by which time it is set.
        videoLayout.setGestureListener(new VideoPostPreviewLayout.IGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap toggles between play and pause.
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
                return true;
            }

            @Override
            public boolean onLongPress(MotionEvent e) {
                // Not consumed when the pager supplies no preview callback.
                return pagerCallback != null && pagerCallback.onItemLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The actions see the double tap first, then the heart is drawn at the tap point.
                actions.onTouchEvent(e);
                showLikeAnimation(e);
                return true;
            }
        });
        videoLayout.setProgressListener(new ProfessionCircleVideoView.ProgressChangeListener() {
            @Override
            public void onProgress(int progress, int currentPosition, int durationMs) {
                // While the user drags the seek bar, progress updates are skipped so the thumb
                // isn't pulled back under the finger.
                if (!actions.isSeekBarTracking()) {
                    actions.setSeekBarVisible(true);
                    actions.setSeekBarProgress(progress);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onLoopComplete() {
            }
        });
        // Created last, once videoLayout and the gesture listeners exist.
        actions = AbstractVideoPagerActions.create(feedContext, this);
    }

    /**
     * The container argument is ignored; the same videoLayout is always returned.
     */
    public View obtainVideoView(ViewGroup container) {
        return videoLayout;
    }

    @Override
    public ProfessionShareHelper createProfessionShareHelper(Context context) {
        return new ProfessionShareHelper(ActivityStateChecker.getActivity(context));
    }

    @Override
    public void bindContent(ContentObject content, int position) {
        this.content = content;
        // Video parameters are set only when the post carries video content; otherwise the layout
        // keeps the previous parameters, while the actions are bound either way.
        if (content != null && content.contentDetail != null && content.contentDetail.videoContent != null) {
            videoLayout.setVideoParams(new ProfessionCircleVideoView.VideoParams.Builder()
                    .videoMediaId(content.contentDetail.videoContent.videoMediaId)
                    .picMediaId(content.contentDetail.videoContent.picMediaId)
                    .postId(content.postId)
                    .width(content.contentDetail.videoContent.width)
                    .height(content.contentDetail.videoContent.height).params);
        }
        actions.bind(content, position);
    }

    @Override
    public ContentObject getContentObject() {
        return content;
    }

    @Override
    public void bindWidgets(ContentObject content) {
        actions.bindContent(content);
    }

    @Override
    public void updateAdsLayout() {
        actions.refreshAds();
    }

    @Override
    protected BasePostPreviewLayout getPostPreviewLayout() {
        return videoLayout;
    }

    @Override
    public void onSelected(boolean selected) {
        // super records the selection that isCurrent() reports, before the actions are told.
        super.onSelected(selected);
        actions.setPagerSelected(selected);
        actions.onVisibilityChanged(selected);
    }

    @Override
    public void play() {
        // super marks the page prepared; the mute flag remembered by setMute is applied on each
        // start.
        super.play();
        videoLayout.play(false, muted);
    }

    @Override
    public void pause() {
        // Doesn't call super, which does nothing; the actions are told about the pause as well.
        videoLayout.videoView.pausePlay();
        actions.onPause();
    }

    @Override
    public boolean isPlaying() {
        return videoLayout.videoView.isPlaying();
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        // Remembered so the next play() starts with it too.
        muted = mute;
        videoLayout.setMute(mute);
    }

    @Override
    public void seekTo(int positionMs) {
        videoLayout.seekTo(positionMs);
    }

    @Override
    public void destroy() {
        // The actions are released before the video layout is destroyed.
        actions.onRelease();
        videoLayout.destroy();
    }

    @Override
    public void showMoreActions() {
        actions.shareCurrent();
    }

    /** Share of the video played, 0-100. */
    @Override
    public int getContentProgress() {
        // The player reports milliseconds.
        int duration = videoLayout.videoView.getPlayer().getDuration();
        // Integer percent of the current position; for example 15000 ms of 60000 ms gives 25. A
        // duration of 0 or below gives 0, which avoids dividing by zero.
        return duration <= 0 ? 0 : videoLayout.videoView.getCurrentPosition() * 100 / duration;
    }

    /** Length of the video in seconds. */
    @Override
    public int getContentDuration() {
        // Whole seconds, truncated: 90500 ms gives 90.
        return videoLayout.videoView.getPlayer().getDuration() / 1000;
    }

    /**
     * Returns the same map as getUtParams().
     */
    public Map<String, String> getAdsScene() {
        return utParams;
    }

    public Map<String, String> getUtParams() {
        return utParams;
    }

    public boolean shouldShowDoubleTapGuide() {
        // Only reads the flag; it defaults to true, and showDoubleTapGuide clears it once the
        // guide was shown.
        return PreferenceStore.getBoolean(null, PREF_DOUBLE_TAP_GUIDE, true);
    }

    public boolean shouldShowLikeGuide() {
        // Same test as tryShowLikeGuide, without showing anything.
        return content != null && !content.hasLiked;
    }

    public void showDoubleTapGuide() {
        showLikeGuidanceAnimation();
        // Cleared after showing, so the double-tap guide appears once per install.
        PreferenceStore.putBoolean(null, PREF_DOUBLE_TAP_GUIDE, false);
    }

    /** Shows the like guide unless the post was liked meanwhile. */
    public boolean tryShowLikeGuide() {
        if (content == null || content.hasLiked) {
            return false;
        }
        showLikeGuidanceAnimation();
        return true;
    }

    public void expandFullContent() {
        // Rebinds the actions with the post currently bound.
        bindWidgets(content);
    }
}
