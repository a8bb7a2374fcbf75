/*
 * Drives one full-screen page of a paged video feed: the constructor puts a VideoPostPreviewLayout
 * beneath the inflated overlays and routes callbacks from the bottom widgets, action bar, seek bar
 * and video gestures back into this holder. bindContent stores the post and its position, rebuilds
 * video params only when the post id changes, then binds the widgets and the ads row. play, pause,
 * onSelected and destroy manage delayed main-thread tasks for like guidance (15 s), ads expansion
 * (5 s) and seek bar hiding (3 s), which are removed when playback stops or the holder is torn
 * down. Progress callbacks fill videoSeconds, which decides when the seek bar may show, and the
 * swiping flag keeps it hidden during swipe-to-close. The share panel gets a float-window button
 * that replays the current post in a floating window through a deep link.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.BottomWidgetsLayout;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.MultiAdsLayout;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.PostActionView;
import com.alibaba.android.dingtalk.circle.profession.share.IProfessionShareHelperCreator;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPagerSeekBarContainer;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CircleConfig;
import unnamed.CircleLogger;
import unnamed.CircleUtils;
import unnamed.ContentUtils;
import unnamed.FloatWindowManager;
import unnamed.UtTracker;
import unnamed.ActivityStateChecker;
import unnamed.ChatTrackerHolder;
import unnamed.ListUtils;
import unnamed.PreferenceStore;
import unnamed.AppHolder;
import unnamed.MainThreadHandler;
import unnamed.LikeActionCallback;
import unnamed.PermissionCallback;
import unnamed.R;

public class VideoPagerViewHolderV2 extends PostPreviewViewHolder implements IProfessionShareHelperCreator {

    /**
     * 64 dp converted to pixels once, at class load, with the application context; used as the
     * play icon size.
     */
    public static final int iconSize = ActivityStateChecker.dp2px(AppHolder.appContext, 64.0f);

    private final IPagerFeedContext feedContext;

    /**
     * Tri-state: null means not read yet. play() loads the value lazily, and it becomes false once
     * the guidance has been shown.
     */
    private Boolean showLikeGuidance = null;
    private Boolean showSlideUpGuidance = null;

    BottomWidgetsLayout bottomWidgets;
    View gradientBgView;
    private VideoPostPreviewLayout videoLayout;
    private View fullBgAlphaView;
    PostActionView postActionView;
    VideoPagerSeekBarContainer seekBarContainer;
    MultiAdsLayout multiAdsLayout;

    /**
     * The post bound last. It can be null or lack video after a bind, so every callback checks it
     * before use.
     */
    ContentObject contentObject;

    /**
     * Last value given to setMute; play() passes it on so that a new play keeps the mute state.
     */
    private boolean muted;
    private ProfessionShareHelper shareHelper;
    /**
     * Position from bindContent, sent as "indexid" in the tracking params.
     */
    private int position;

    /**
     * True while the swipe-to-close progress is above 0.1; the progress listener checks it so
     * playback updates don't bring the seek bar back mid-swipe.
     */
    boolean swiping;

    private VideoPagerViewHolderV2(View itemView, IPagerFeedContext feedContext) {
        super(itemView, feedContext);

        this.feedContext = feedContext;

        // add video view.
        ViewGroup contentLayout = itemView.findViewById(R.id.content);
        // Created in code and inserted at index 0 so it fills the content layout underneath the
        // overlays that are already in it.
        videoLayout = new VideoPostPreviewLayout(itemView.getContext(), null);
        videoLayout.setKey(this.feedContext.getKey());
        videoLayout.setMatchVideoToParent(true);
        contentLayout.addView(videoLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setHidePlayIconBeforePlay(true);
        videoLayout.setVideoPlayerHolder(this.feedContext.getVideoPlayerHolder());

        bottomWidgets = itemView.findViewById(R.id.view_video_bottom_widget_layout);
        // Collapsed state comes from the shared feed context, so each new page starts in the state
        // the feed holds.
        bottomWidgets.updateSummaryState(this.feedContext.getCollapsedStatus(), this.feedContext.getCollapsedParams());
        bottomWidgets.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandButtonVisibilityUpdate(boolean visible, int visibility) {
            }

            @Override
            public void onExpandStart(TextView view, boolean expanded) {
                // Hides the full alpha layer when expanded is true and shows it otherwise. The
                // field is assigned further down, which is fine because this only fires after
                // construction.
                fullBgAlphaView.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onExpandStateChanged(TextView view, boolean expanded) {
            }
        });
        bottomWidgets.setSummaryClickListener(v -> VideoPagerViewHolderV2.this.onSummaryClick(v));

        fullBgAlphaView = itemView.findViewById(R.id.v_full_bg_alpha);
        gradientBgView = itemView.findViewById(R.id.v_bg_gradient);
        multiAdsLayout = itemView.findViewById(R.id.mal_multi_ads_layout);
        postActionView = itemView.findViewById(R.id.item_video_post_action_layout);
        // followActionCallback is a field initializer, and those run before the constructor body,
        // so it is already set here.
        postActionView.setFollowActionCallback(followActionCallback);
        // One share helper per holder; destroy() releases it.
        shareHelper = createProfessionShareHelper(postActionView.getContext());
        postActionView.setProfessionShareHelper(shareHelper);
        postActionView.setShowSharePanel(true);
        postActionView.setLikeAnimator(likeAnimator);

        postActionView.setLikeActionCallback(new LikeActionCallback() {
            @Override
            public void onLikeAction(boolean like, MotionEvent event) {
                // Only a like plays the animation and is recorded; likes and unlikes are both
                // tracked.
                if (like) {
                    VideoPagerViewHolderV2.this.showLikeAnimation(event);
                    CircleUtils.recordLikeAction();
                }

                String action = like ? "like" : "unlike";
                UtTracker.getInstance().trackClick(action, "kankan.videoBrowserWithRecommend", null);
            }

            @Override
            public void onLikeActionConfirmed(boolean expectExpanded, boolean triggerConfirmed, boolean currentExpanded) {
                // Adjusts the local count only when expectExpanded is true. realLiked =
                // triggerConfirmed && currentExpanded; true adds one, false takes one away, and
                // the result is clamped at zero. Example: count 0 with realLiked false gives -1,
                // which becomes 0.
                if (expectExpanded && contentObject != null) {
                    boolean realLiked = triggerConfirmed && currentExpanded;
                    if (realLiked) {
                        contentObject.likedCount++;
                    } else {
                        contentObject.likedCount--;
                    }
                    if (contentObject.likedCount < 0) {
                        contentObject.likedCount = 0;
                    }
                    contentObject.hasLiked = realLiked;

                    // Update liked state for bottom widgets.
                    if (bottomWidgets != null) {
                        // Bottom widgets mirror the confirmed like state.
                        bottomWidgets.setUserExpanded(realLiked);
                    }
                }
            }
        });

        seekBarContainer = itemView.findViewById(R.id.view_video_action_layout);
        // Stays hidden until the video reports a duration of at least one second.
        seekBarContainer.setSeekBarVisible(false);
        seekBarContainer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are buffered. pendingSeekProgress keeps the last dragged value
                // and the time label is drawn from videoSeconds; the actual seek waits for
                // release.
                if (fromUser) {
                    VideoPagerViewHolderV2.this.pendingSeekProgress = progress;
                    seekBarContainer.showSeekTime(videoSeconds, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the bottom widgets are hidden and the seek bar is kept active
                // with no hide timer pending.
                bottomWidgets.setVisibility(View.GONE);
                setSeekBarAutoHide(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                bottomWidgets.setVisibility(View.VISIBLE);
                // -1 means no pending seek, so a touch that never moved doesn't seek. The value is
                // reset after seeking, and the 3-second hide countdown then restarts.
                if (pendingSeekProgress >= 0) {
                    videoLayout.seekToProgress(pendingSeekProgress);
                    pendingSeekProgress = -1;
                }
                UtTracker.getInstance().trackClick("progressBar", "kankan.videoBrowserWithRecommend", null);
                setSeekBarAutoHide(false);
            }
        });

        String utPageName = CircleUtils.getUtPageName(videoLayout.getContext());
        // Falls back to a fixed page name when the context gives none.
        videoLayout.setUTPageName(TextUtils.isEmpty(utPageName) ? "Page_kankan_video_browserWithRecommend" : utPageName);
        videoLayout.setPlayIcon(R.string.icon_dingplay_fill, iconSize, AppHolder.getColor(R.color.text_color_white_alpha_60));
        videoLayout.setProgressListener(new ProfessionCircleVideoView.ProgressChangeListener() {
            @Override
            public void onProgress(int progress, int currentPosition, int duration) {
                // Duration in milliseconds is truncated to seconds: 15999 ms gives 15. Anything
                // under 1000 ms gives 0, which keeps hasPlayedEnough false and the seek bar
                // hidden.
                videoSeconds = duration / 1000;
                seekBarContainer.setProgress(progress);

                // The seek bar appears only when a duration is known, the container isn't
                // force-hidden and no swipe is in progress.
                if (hasPlayedEnough()
                        && !seekBarContainer.forceHidden
                        && !swiping) {
                    seekBarContainer.setSeekBarVisible(true);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onLoopComplete() {
            }
        });
        videoLayout.setGestureListener(new VideoPostPreviewLayout.IGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap toggles playback. Pausing keeps the seek bar active with no hide timer,
                // while play() itself starts the 3-second hide timer.
                if (isPlaying()) {
                    pause();

                    setSeekBarAutoHide(true);
                    UtTracker.getInstance().trackClick("pause", "kankan.videoBrowserWithRecommend", null);
                } else {
                    play();

                    UtTracker.getInstance().trackClick("play", "kankan.videoBrowserWithRecommend", null);
                }

                // Any tap cancels the guidance animations that are running.
                if (pagerCallback != null) {
                    pagerCallback.cancelGuidanceAnimations();
                }

                return true;
            }

            @Override
            public boolean onLongPress(MotionEvent e) {
                return pagerCallback.onItemLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap goes through the action view's like path, which ends in the
                // LikeActionCallback above.
                postActionView.performDoubleTapLike(e);
                return true;
            }
        });
    }

    /**
     * Kept as a field so the same instance can be removed from the main handler in play, pause and
     * destroy.
     */
    private final Runnable showLikeGuidanceTask = () -> showLikeGuidanceOnce();

    /**
     * Only posted by play() after showLikeGuidance has been loaded, so unboxing here sees a value.
     * Writing false to the preference makes play() in later holders read false and skip
     * scheduling.
     */
    private void showLikeGuidanceOnce() {
        if (showLikeGuidance) {
            showLikeGuidanceAnimation();
            PreferenceStore.putBoolean(null, "circle_pref_key_like_double_click_guidance", false);
            showLikeGuidance = false;
        }
    }

    /**
     * Inflates with attachToRoot false; the parent attaches the item view itself.
     */
    public static VideoPagerViewHolderV2 create(ViewGroup parent, IPagerFeedContext feedContext) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_video_pager_layout_v2, parent, false);
        return new VideoPagerViewHolderV2(itemView, feedContext);
    }

    private void onSummaryClick(View view) {
        if (postActionView != null) {
            postActionView.handleSummaryClick();
        }
    }

    @Override
    public void showMoreActions() {
        if (postActionView != null) {
            postActionView.showMoreActions();
        }
    }

    /**
     * Acts only on the "floatWindow" value. It checks the activity and the video size first, then
     * whether another float window is showing, then the permission. A direct start is unmuted; a
     * start after granting permission is muted. The click is uploaded whatever the outcome.
     */
    private void playInFloatWindow(String from) {
        if ("floatWindow".equals(from)) {
            final Activity activity = ActivityStateChecker.getActivity(videoLayout.getContext());
            if (!ActivityStateChecker.isActivityAvailable(activity) || videoLayout.videoView.isVideoSizeInvalid()) {
                CircleLogger.log("videoPager", ", float play error, activity invalid or video size invalid");
            } else {
                FloatWindowManager.getInstance().checkState();
                if (FloatWindowManager.isShowing()) {
                    ActivityStateChecker.showToast(R.string.dt_circle_float_window_dup_tips);
                    CircleLogger.log("videoPager", ", float play error, other float window showing");
                } else if (FloatWindowManager.hasPermission()) {
                    startFloatPlay(activity, false);
                } else {
                    FloatWindowManager.requestPermission(activity, new PermissionCallback() {
                        @Override
                        public void grant() {
                            startFloatPlay(activity, true);
                        }

                        @Override
                        public void onDenied() {
                            super.onDenied();

                            ActivityStateChecker.showToast(R.string.dt_circle_float_window_permission_background_tips);
                            CircleLogger.log("videoPager", ", float play error, permission denied");
                        }

                        @Override
                        public void onNeverAsk() {
                            super.onNeverAsk();

                            ActivityStateChecker.showToast(R.string.dt_circle_float_window_permission_background_tips);
                            CircleLogger.log("videoPager", ", float play error, permission never ask");
                        }
                    });
                }
            }
            ChatTrackerHolder.getTracker().uploadClickPropsWithSpmD("Float_View");
        }
    }

    /**
     * Does nothing without a bound post. Otherwise it passes a deep link with postId, token and
     * from=floatWindow, plus the tracking params, to the video layout, then leaves the current
     * activity through onBackPressed.
     */
    private void startFloatPlay(Activity activity, boolean muted) {
        if (contentObject == null) {
            return;
        }

        Uri.Builder builder = Uri.parse("dingtalk://dingtalkclient/page/circle_video_recommend").buildUpon();
        builder.appendQueryParameter("postId", String.valueOf(contentObject.postId));
        builder.appendQueryParameter("token", contentObject.token);
        builder.appendQueryParameter("from", "floatWindow");
        videoLayout.playInFloatWindow(builder.toString(), muted, buildTrackParams());

        CircleLogger.log("videoPager", ", float play");

        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Copies utParams, then adds the post id under two keys and the position, overriding any
     * same-named entries. Example: postId 42 at position 3 adds post_id=42, kwid=42 and indexid=3.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> params = new HashMap<>(10);
        if (utParams != null) {
            params.putAll(utParams);
        }
        if (contentObject != null) {
            params.put("post_id", String.valueOf(contentObject.postId));
            params.put("kwid", String.valueOf(contentObject.postId));
        }
        params.put("indexid", String.valueOf(position));

        return params;
    }

    @Override
    public void initSwipeParams(SwipeObject swipeObject, final BasePostPreviewLayout.SwipeListener l) {
        // Wraps the caller's listener so that overlay visibility follows the swipe before the
        // listener is asked.
        super.initSwipeParams(swipeObject,
                new BasePostPreviewLayout.SwipeListener() {
                    @Override
                    public void onSwipeClose() {
                        if (l != null) {
                            l.onSwipeClose();
                        }
                    }

                    @Override
                    public boolean onUpdateBackground(float progress) {
                        // Float.compare(...) > 0 means strictly above 0.1, so at exactly 0.1 the
                        // overlays come back. Example: 0.3 hides them all, 0.05 restores them.
                        if (Float.compare(progress, 0.1F) > 0) {
                            postActionView.setVisibility(View.INVISIBLE);
                            bottomWidgets.setVisibility(View.INVISIBLE);
                            gradientBgView.setVisibility(View.INVISIBLE);
                            seekBarContainer.setSeekBarVisible(false);
                            multiAdsLayout.setVisibility(View.GONE);
                            swiping = true;
                        } else {
                            postActionView.setVisibility(View.VISIBLE);
                            bottomWidgets.setVisibility(View.VISIBLE);
                            gradientBgView.setVisibility(View.VISIBLE);
                            // On restore, the seek bar shows only once a duration is known, and
                            // the ads row only if the post has ads, as in updateAdsLayout.
                            if (hasPlayedEnough()) {
                                seekBarContainer.setSeekBarVisible(true);
                            }
                            if (contentObject != null && !ListUtils.isEmpty(contentObject.adsModel)) {
                                multiAdsLayout.setVisibility(View.VISIBLE);
                            }
                            swiping = false;
                        }

                        // Returns the caller's result, or false when no listener was given.
                        if (l != null) {
                            return l.onUpdateBackground(progress);
                        }
                        return false;
                    }
                });
    }

    /**
     * Updates the follow flag only when the uid matches the bound post's author, then rebinds the
     * action view so it shows the new state.
     */
    private final IUserActionCallback followActionCallback = new IUserActionCallback() {
        @Override
        public void onFollowAction(long followUid, String followName, boolean beenFollowed) {
            if (contentObject != null
                    && contentObject.author != null
                    && followUid == contentObject.author.uid) {
                contentObject.author.beenFollowed = beenFollowed;
                postActionView.bindContent(contentObject);
            }
        }
    };

    /**
     * True once a progress callback has reported a duration of at least one second; bindContent
     * sets it back to 0.
     */
    final boolean hasPlayedEnough() {
        return videoSeconds > 0;
    }

    private int videoSeconds;
    /**
     * -1 means no drag value is waiting to be applied.
     */
    private int pendingSeekProgress = -1;

    /**
     * Every call removes the pending hide first. true marks the bar active with no timer; false
     * schedules the hide 3000 ms later, so repeated calls restart the countdown instead of
     * stacking.
     */
    private void setSeekBarAutoHide(boolean forceShow) {
        MainThreadHandler.getHandler().removeCallbacks(hideSeekBarTask);
        if (forceShow) {
            seekBarContainer.setSeekBarActive(true);
        } else {
            MainThreadHandler.getHandler().postDelayed(hideSeekBarTask, 3000);
        }
    }

    /**
     * Only deactivates the bar; its visibility is managed elsewhere.
     */
    private final Runnable hideSeekBarTask = new Runnable() {
        @Override
        public void run() {
            seekBarContainer.setSeekBarActive(false);
        }
    };

    @Override
    protected final BasePostPreviewLayout getPostPreviewLayout() {
        return videoLayout;
    }

    @Override
    public final void bindContent(ContentObject contentObject, int position) {
        // Worked out before the field is overwritten, by comparing post ids only. Rebinding the
        // same post keeps its video params, seek bar state and ads expansion.
        boolean isSameObject = (this.contentObject != null && contentObject != null) && (this.contentObject.postId == contentObject.postId);

        this.position = position;
        this.contentObject = contentObject;
        // The new post and position are already stored, so later callbacks see this object even
        // though the video is paused and hidden.
        if (contentObject == null || contentObject.contentDetail == null || contentObject.contentDetail.videoContent == null) {
            videoLayout.videoView.pausePlay();
            videoLayout.setVisibility(View.GONE);
            return;
        }

        // Reset on every bind, so hasPlayedEnough stays false until the next progress callback
        // arrives.
        videoSeconds = 0;
        videoLayout.setVisibility(View.VISIBLE);

        // hide full alpha view.
        fullBgAlphaView.setVisibility(View.GONE);

        if (!isSameObject) {
            seekBarContainer.setSeekBarVisible(false);
            adsExpanded = false;

            int width = contentObject.contentDetail.videoContent.width;
            int height = contentObject.contentDetail.videoContent.height;

            // When isRemoteVideo returns false and a videoMediaId exists, the smaller parameter
            // set is used. Otherwise contentId, token and loadMoreScene are added.
            if (!ContentUtils.isRemoteVideo(contentObject)
                    && !TextUtils.isEmpty(contentObject.contentDetail.videoContent.videoMediaId)) {
                ProfessionCircleVideoView.VideoParams params =
                        new ProfessionCircleVideoView.VideoParams.Builder()
                                .picMediaId(contentObject.contentDetail.videoContent.picMediaId)
                                .videoMediaId(contentObject.contentDetail.videoContent.videoMediaId)
                                .postId(contentObject.postId)
                                .width(width).height(height)
                                .fileSize(contentObject.contentDetail.videoContent.fileSize)
                                .params;
                videoLayout.setVideoParams(params);
            } else {
                String scene = null;
                if (contentObject.contentOperation != null) {
                    scene = contentObject.contentOperation.loadMoreScene;
                }
                ProfessionCircleVideoView.VideoParams params =
                        new ProfessionCircleVideoView.VideoParams.Builder()
                                .picMediaId(contentObject.contentDetail.videoContent.picMediaId)
                                .videoMediaId(contentObject.contentDetail.videoContent.videoMediaId)
                                .contentId(contentObject.postId)
                                .token(contentObject.token)
                                .loadMoreScene(scene)
                                .postId(contentObject.postId)
                                .width(width).height(height)
                                .fileSize(contentObject.contentDetail.videoContent.fileSize)
                                .params;
                videoLayout.setVideoParams(params);
            }
        }

        // Rebuilt on every bind because the position can change even for the same post.
        videoLayout.setUtParams(buildTrackParams());
        videoLayout.setContentObject(contentObject);

        bindWidgets(contentObject);
        updateAdsLayout();
    }

    @Override
    public final void updateAdsLayout() {
        // A post without ads hides the row.
        if (contentObject == null || ListUtils.isEmpty(contentObject.adsModel)) {
            multiAdsLayout.setVisibility(View.GONE);
            return;
        }

        multiAdsLayout.setVisibility(View.VISIBLE);
        multiAdsLayout.bindAds(contentObject, buildTrackParams());
        // A rebind folds the row; once the page's 5 seconds are over its ads stay expanded.
        if (adsExpanded) {
            multiAdsLayout.expandAds();
        }
    }

    @Override
    public final void bindWidgets(ContentObject contentObject) {
        if (bottomWidgets != null) {
            bottomWidgets.setUtParams(utParams);
            bottomWidgets.bindContent(contentObject);
        }
        if (postActionView != null) {
            postActionView.bindContent(contentObject);
        }
    }

    @Override
    public final void resumePlayer() {
        videoLayout.resume();
    }

    /**
     * Releases the player, cancels the pending guidance and ads tasks so they don't run on a
     * torn-down holder, and destroys the helper made in the constructor.
     */
    @Override
    public void destroy() {
        videoLayout.destroy();
        MainThreadHandler.getHandler().removeCallbacks(showLikeGuidanceTask);
        MainThreadHandler.getHandler().removeCallbacks(showAdsTask);
        if (shareHelper != null) {
            shareHelper.destroy();
        }
    }

    @Override
    public void play() {
        // Starts with the stored mute state and starts the 3-second seek bar hide timer.
        videoLayout.play(false, muted);
        setSeekBarAutoHide(false);
        // Loaded once per holder. pagerCallback must be set before the first play.
        if (showSlideUpGuidance == null) {
            showSlideUpGuidance = pagerCallback.shouldShowSlideUpGuidance();
        }
        if (showLikeGuidance == null) {
            showLikeGuidance = PreferenceStore.getBoolean(null, "circle_pref_key_like_double_click_guidance", true);
        }
        if (showLikeGuidance) {
            // The earlier post is removed first, so repeated plays keep one pending task and the
            // 15 s wait starts again.
            MainThreadHandler.getHandler().removeCallbacks(showLikeGuidanceTask);
            MainThreadHandler.getHandler().postDelayed(showLikeGuidanceTask, 15000L);
        }
        // Slide-up guidance shows at most once per holder.
        if (showSlideUpGuidance) {
            showSlideUpGuidanceAnimation();
            showSlideUpGuidance = false;
        }
    }

    /**
     * Set by showAdsTask. Cleared by onSelected and by binding a new post; updateAdsLayout reads
     * it.
     */
    private boolean adsExpanded;

    private final Runnable showAdsTask = new Runnable() {
        @Override
        public void run() {
            adsExpanded = true;
            if (contentObject != null && !ListUtils.isEmpty(contentObject.adsModel)) {
                multiAdsLayout.expandAds();
            }
        }
    };

    @Override
    public void onSelected(boolean selected) {
        // Every selection change cancels the pending expansion and clears the flag; only selecting
        // schedules it again. Example: a page left after 3 s never expands its ads.
        MainThreadHandler.getHandler().removeCallbacks(showAdsTask);
        adsExpanded = false;
        if (selected) {
            MainThreadHandler.getHandler().postDelayed(showAdsTask, 5 * 1000);
        }
        if (postActionView != null) {
            postActionView.onItemSelected(selected);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Stored for later play() calls and applied to the current player.
        this.muted = mute;
        videoLayout.setMute(mute);
    }

    @Override
    public void seekTo(int progress) {
        // Negative progress is ignored.
        if (progress >= 0 && videoLayout != null) {
            videoLayout.seekTo(progress);
        }
    }

    @Override
    public View getPlayerView() {
        return videoLayout;
    }

    @Override
    public final ContentObject getContentObject() {
        return contentObject;
    }

    @Override
    public void pause() {
        // The pending like guidance is cancelled, so it only appears while playing; the next play
        // schedules it again from 15 s.
        MainThreadHandler.getHandler().removeCallbacks(showLikeGuidanceTask);
        videoLayout.videoView.pausePlay();
    }

    @Override
    public ProfessionShareHelper createProfessionShareHelper(Context context) {
        // Custom buttons stay null when float window is disabled. Otherwise there is one
        // float-window button whose click passes its value on to playInFloatWindow, which acts
        // only on "floatWindow".
        Activity activity = ActivityStateChecker.getActivity(context);

        ProfessionShareHelper helper = new ProfessionShareHelper(activity);
        helper.feedbackConfig = helper.createFeedbackConfig(1);

        List<ProfessionShareHelper.CustomShareButton> customShareBtns = null;
        if (!CircleConfig.isFloatWindowDisabled()) {
            customShareBtns = new ArrayList<>();

            ProfessionShareHelper.CustomShareButton customShareBtn = new ProfessionShareHelper.CustomShareButton();
            customShareBtn.id = "floatWindow";
            customShareBtn.iconName = "icon_smallwindowplayback_outlined";
            customShareBtn.title = AppHolder.getString(R.string.dt_circle_float_window);
            customShareBtn.clickListener = (from) -> playInFloatWindow(from);
            customShareBtns.add(customShareBtn);
        }
        helper.customShareButtons = customShareBtns;
        return helper;
    }

    @Override
    public boolean isPlayable() {
        // Every page of this type reports itself playable.
        return true;
    }

    @Override
    public boolean isPlaying() {
        return videoLayout.videoView.isPlaying();
    }
}
