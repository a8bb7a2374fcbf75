/*
 * Drives one page of the video pager feed, layering a side PostActionView and a bottom widget
 * layout on top of AbstractVideoPagerActions. initLayout finds and wires the bottom widgets,
 * initListeners finds the action view and connects its follow, share and like callbacks, and
 * onViewReady sets the seek bar's first offset. Later pager events (focus, visibility, drag
 * offset, page index, content binding, touches, hide and release) are forwarded to the two views.
 * Most handlers null-check those views, so they do nothing before the views are found. The seek
 * bar is kept above the feed tab bar except in full screen.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostContentPagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.BottomWidgetsLayout;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.PostActionView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;

/**
 * Video pager page with a side action view and a bottom widget layout; overrides layer their
 * handling on the base pager actions.
 */
public final class DefaultVideoPagerActions extends AbstractVideoPagerActions {
    public static final int layoutResId = R.layout.item_video_pager_layout_v2;
    /**
     * Side column holding the avatar, follow, like, comment and share controls.
     */
    protected PostActionView actionView;
    /**
     * Bottom summary widgets. They are assigned in initLayout, and every handler that uses them
     * skips them while they are null.
     */
    protected BottomWidgetsLayout bottomWidgets;

    public DefaultVideoPagerActions(IPagerFeedContext context, PostContentPagerViewHolder postContentPagerViewHolder) {
        super(context, postContentPagerViewHolder);
    }

    /**
     * Sets the content container's bottom margin to actionBarBottomMargin, or to the feed tab bar
     * height when the action bar is immersive.
     */
    @Override
    protected final void adjustContentMargin() {
        // Looked up on every call, so itemView must already be inflated.
        this.contentContainer = this.itemView.findViewById(R.id.content);
        int tabBarHeight = this.viewHolder.feedsContainer.getFeedTabBarHeight();
        ViewGroup.LayoutParams layout = this.contentContainer.getLayoutParams();
        // Params without margins are replaced by match-parent margin params (-1, -1), which drops
        // any earlier size.
        if (!(layout instanceof ViewGroup.MarginLayoutParams)) {
            layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // An immersive action bar leaves room for the feed tab bar instead
        ((ViewGroup.MarginLayoutParams) layout).bottomMargin = !this.feedContext.isImmersiveActionBar() ? actionBarBottomMargin : tabBarHeight;
        // Setting the params is needed for newly made params, and it also makes the container lay
        // out again with the changed margin.
        this.contentContainer.setLayoutParams(layout);
    }

    @Override
    protected final void onViewReady() {
        super.onViewReady();
        // Applies the seek-bar offset without animation on first layout; focus changes animate it
        // instead.
        updateTranslation(this.viewHolder.feedsContainer.isFeedContainerFullScreen(), false);
    }

    // Lifts the seek bar above the feed tab bar unless the container is full screen
    private void updateTranslation(boolean isFullScreen, boolean isAnim) {
        // Does nothing when the page has no seek bar container.
        if (this.seekBarContainer != null) {
            int tabBarHeight = this.viewHolder.feedsContainer.getFeedTabBarHeight();
            // Example: a tab bar height of 120 moves the seek bar up by 120. A height of zero or
            // less, or full screen, resets it to 0.
            int translate = (tabBarHeight <= 0 || isFullScreen) ? 0 : -tabBarHeight;
            if (isAnim) {
                this.seekBarContainer.animate().translationY(translate).start();
            } else {
                this.seekBarContainer.setTranslationY(translate);
            }
        }
    }

    @Override
    public final void onFocusChanged(boolean isFullScreen) {
        // Focus changes pass in the new full-screen state directly instead of reading it from the
        // feeds container.
        updateTranslation(isFullScreen, true);
    }

    /**
     * The base update runs first, so the action view is rebound only after any change that call
     * makes to content.
     */
    @Override
    protected final void setAuthorFollowed(long id, String corp, boolean isFollowing) {
        super.setAuthorFollowed(id, corp, isFollowing);
        if (this.actionView != null) {
            // Rebinds so the action view shows the new follow state.
            this.actionView.bindContent(this.content);
        }
    }

    /**
     * Needs an inflated itemView. The summary's collapsed state is restored from the feed context
     * before the expand and click listeners are attached.
     */
    @Override
    protected final void initLayout() {
        this.bottomWidgets = this.itemView.findViewById(R.id.view_video_bottom_widget_layout);
        this.bottomWidgets.updateSummaryState(this.feedContext.getCollapsedStatus(), this.feedContext.getCollapsedParams());
        this.bottomWidgets.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public final void onExpandStart(TextView textView, boolean expand) {
                // The dimming view shows when a collapse starts and hides when an expand starts.
                fullBgAlphaView.setVisibility(!expand ? View.VISIBLE : View.GONE);
            }

            // Other expand events need no handling on this page.
            @Override
            public final void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }

            @Override
            public final void onExpandButtonVisibilityUpdate(boolean visible, int lines) {
            }
        });
        this.bottomWidgets.setSummaryClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSummaryClick(view);
            }
        });
    }

    /**
     * Reached from the bottom widgets' summary click.
     */
    private void onSummaryClick(View v) {
        // Expands the full post only when the action view exists and is not already showing the
        // summary.
        if (this.actionView != null && !this.actionView.isSummaryShown()) {
            this.viewHolder.expandFullContent();
        }
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
        // actionView is first assigned here; until then the null checks in other callbacks skip
        // it.
        this.actionView = this.itemView.findViewById(R.id.item_video_post_action_layout);
        // The follow callback and share helper are inherited fields, so follows and shares from
        // the side column go through the same handlers as the rest of the page.
        this.actionView.setFollowActionCallback(this.userActionCallback);
        this.actionView.setProfessionShareHelper(this.shareHelper);
        // The share panel is always enabled on this page type.
        this.actionView.setShowSharePanel(true);
        this.actionView.setLikeAnimator(this.feedContext.getLikeAnimator());
        // Likes arrive in two steps: onLikeAction reports the tap with its touch event, and
        // onLikeActionConfirmed reports the result, which goes to updateLikeState below.
        this.actionView.setLikeActionCallback(new LikeActionCallback() {
            @Override
            public final void onLikeAction(boolean isLike, MotionEvent event) {
                onLikeToggled(isLike, event);
            }

            @Override
            public final void onLikeActionConfirmed(boolean isLike, boolean isSuccess, boolean isOnTouch) {
                updateLikeState(isLike, isSuccess, isOnTouch);
            }
        });
        // The same immersive flag decides the content margin in adjustContentMargin, so the action
        // view and the margin agree.
        this.actionView.setImmersiveActionBar(this.feedContext.isImmersiveActionBar());
    }

    @Override
    protected final void updateLikeState(boolean targetLiked, boolean isSuccess, boolean isOnTouch) {
        super.updateLikeState(targetLiked, isSuccess, isOnTouch);
        // Widgets are marked user-expanded only after a successful like that came from a touch;
        // any other result clears the flag.
        boolean isLiked = isSuccess && isOnTouch;
        // Example: success true with isOnTouch false gives false, so a like that succeeded without
        // a touch still clears the flag.
        if (this.bottomWidgets != null) {
            this.bottomWidgets.setUserExpanded(isLiked);
        }
    }

    /**
     * Only the action view reacts to being shown; the bottom widgets keep their state.
     */
    @Override
    public final void onShow() {
        if (this.actionView != null) {
            this.actionView.onShow();
        }
    }

    @Override
    public final void onOffsetChanged(float dragOffset) {
        // The views are toggled only when both exist; otherwise only the base handling runs.
        if (!(this.actionView == null || this.bottomWidgets == null)) {
            // Past a drag offset of 0.1 both overlays become INVISIBLE (4) but keep their layout
            // space; at 0.1 or below they are VISIBLE again. Base handling always runs afterwards.
            if (Float.compare(dragOffset, 0.1f) > 0) {
                this.actionView.setVisibility(View.INVISIBLE);
                this.bottomWidgets.setVisibility(View.INVISIBLE);
            } else {
                this.actionView.setVisibility(View.VISIBLE);
                this.bottomWidgets.setVisibility(View.VISIBLE);
            }
        }
        super.onOffsetChanged(dragOffset);
    }

    /**
     * Binds a post to both views. Unlike several other overrides here, it does not call the base
     * bindContent.
     */
    @Override
    public final void bindContent(ContentObject content) {
        if (this.bottomWidgets != null) {
            // While selected the widgets are GONE and not rebound, but the action view is still
            // bound.
            if (this.selected) {
                this.bottomWidgets.setVisibility(View.GONE);
            } else {
                // Taken before binding, because binding can change the visibility.
                boolean isHidden = this.bottomWidgets.getVisibility() == View.GONE;
                // The holder's UT params are set before binding, so the binding uses the current
                // ones.
                this.bottomWidgets.setUtParams(this.viewHolder.getUtParams());
                this.bottomWidgets.bindContent(content);
                // Fade the widgets in when they just became visible
                if (isHidden && this.bottomWidgets.getVisibility() == View.VISIBLE) {
                    // Only a change from GONE to VISIBLE starts the fade from transparent; widgets
                    // that were already visible keep their alpha.
                    this.bottomWidgets.setAlpha(0.0f);
                    this.bottomWidgets.animate().alpha(1.0f).start();
                }
            }
        }
        if (this.actionView != null) {
            this.actionView.bindContent(content);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The action view learns of both directions, but the seek bar is only repositioned when
        // the page becomes visible.
        super.onVisibilityChanged(visible);
        if (this.actionView != null) {
            this.actionView.setPagerVisible(visible);
        }
        if (visible) {
            // Reapplies the seek-bar offset on becoming visible, since full-screen state may have
            // changed while hidden.
            updateTranslation(this.viewHolder.feedsContainer.isFeedContainerFullScreen(), false);
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        if (this.bottomWidgets != null) {
            // The widgets show on the first index and are GONE on any other.
            this.bottomWidgets.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent ev) {
        // Touches go only to the action view; the base handler is not called.
        if (this.actionView != null) {
            this.actionView.onTouchEvent(ev);
        }
    }

    @Override
    public final void onHide() {
        if (this.actionView != null) {
            // Hides only the like, comment and share views; the rest of the action view is left as
            // it is.
            this.actionView.likeView.setVisibility(View.GONE);
            this.actionView.commentView.setVisibility(View.GONE);
            this.actionView.shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setActionClickListener(View.OnClickListener listener) {
        // A listener set before initListeners has run is dropped, because the action view is still
        // null then.
        if (this.actionView != null) {
            // The listener is attached to the avatar.
            this.actionView.setAvatarClickCallback(listener);
        }
    }

    @Override
    public final void onRelease() {
        if (this.actionView != null) {
            // Release only hides the follow control.
            this.actionView.setFollowVisible(false);
        }
    }
}
