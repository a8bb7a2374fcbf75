/*
 * Builds and drives the action layer over one page of a paged video feed: a static flag picks both
 * the layout to inflate and the subclass to create, and the constructor wires the share helper,
 * ads, seek bar and video view into the content container before calling subclass hooks. Callers
 * then bind a content item with its index, toggle selection and report visibility, offset and
 * pause; all of these read the current content, whose like count, author follow flag and ad
 * exposure flags are changed in place. Two delayed main-thread tasks, ad expansion after 5 s and a
 * like guide after 10 s, are posted when the page becomes visible and removed on every visibility
 * change, on pause, and (the like guide) on a successful like.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostContentPagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.MultiAdsLayout;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPagerSeekBarContainer;

public abstract class AbstractVideoPagerActions {
    /**
     * Read once at class load, so a config change at runtime doesn't affect new pages;
     * inflatePagerLayout and create both test it, which keeps the inflated layout and the created
     * subclass matched.
     */
    public static final boolean useVerticalLayout = CircleConfig.useVerticalVideoAction();
    /**
     * 75 dp turned into pixels once at class load with the application context; used as the
     * content's bottom margin unless the feed's action bar is immersive.
     */
    public static final int actionBarBottomMargin = ActivityStateChecker.dp2px(AppHolder.appContext, 75.0F);

    protected ContentObject content;
    protected final PostContentPagerViewHolder viewHolder;
    protected final IPagerFeedContext feedContext;
    protected ProfessionShareHelper shareHelper;
    protected final View itemView;
    public boolean selected;
    protected int position;
    /**
     * Handed to other components as a callback, so a follow change they report updates the bound
     * author's follow flag through setAuthorFollowed.
     */
    protected final IUserActionCallback userActionCallback = this::setAuthorFollowed;
    View fullBgAlphaView;
    private View gradientBgView;
    protected ViewGroup contentContainer;
    protected MultiAdsLayout adsLayout;
    protected VideoPagerSeekBarContainer seekBarContainer;
    /**
     * Tri-state: null means not yet asked from the view holder; the first visible call fills it,
     * and it is set to false once the guide has been shown so it won't be shown again by this
     * instance.
     */
    private Boolean likeGuideEnabled = null;
    private Boolean doubleTapGuideEnabled = null;

    /**
     * Kept as fields so the exact same Runnable can later be removed from the main handler.
     */
    private final Runnable likeGuideTask = () -> showLikeGuide();
    private final Runnable adsCheckTask = () -> expandAds();

    public static View inflatePagerLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                useVerticalLayout ? VerticalVideoPagerActions.layoutId : DefaultVideoPagerActions.layoutResId,
                parent,
                false);
    }

    public static AbstractVideoPagerActions create(IPagerFeedContext feedContext, PostContentPagerViewHolder holder) {
        return useVerticalLayout ? new VerticalVideoPagerActions(feedContext, holder) : new DefaultVideoPagerActions(feedContext, holder);
    }

    /**
     * Also assigns contentContainer, which the constructor needs right after this call. Params
     * that aren't MarginLayoutParams are replaced by match-parent ones, dropping the original
     * size, so the bottom margin can always be set.
     */
    protected void adjustContentMargin() {
        contentContainer = itemView.findViewById(R.id.content);
        ViewGroup.LayoutParams contentLp = contentContainer.getLayoutParams();
        if (!(contentLp instanceof ViewGroup.MarginLayoutParams)) {
            contentLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((ViewGroup.MarginLayoutParams) contentLp).bottomMargin = feedContext.isImmersiveActionBar() ? 0 : actionBarBottomMargin;
        contentContainer.setLayoutParams(contentLp);
    }

    /**
     * Only changes the flag when content and author exist and the uid matches the bound author;
     * updates for other users, or before anything is bound, are ignored.
     */
    protected void setAuthorFollowed(long uid, String corpId, boolean followed) {
        if (content != null && content.author != null && uid == content.author.uid) {
            content.author.beenFollowed = followed;
        }
    }

    /**
     * initLayout and initListeners run inside the superclass constructor, before subclass field
     * initializers, so overrides mustn't depend on subclass fields. The ads, seek bar and content
     * views are looked up by id and used directly, so the inflated layout must contain them.
     */
    public AbstractVideoPagerActions(IPagerFeedContext feedContext, PostContentPagerViewHolder holder) {
        this.feedContext = feedContext;
        this.viewHolder = holder;
        this.itemView = holder.itemView;
        shareHelper = viewHolder.createProfessionShareHelper(itemView.getContext());
        if (shareHelper != null) {
            shareHelper.iconUrl = "https://cdn.example/media/share-icon.png";
        }
        initLayout();
        initListeners();
        fullBgAlphaView = itemView.findViewById(R.id.v_full_bg_alpha);
        gradientBgView = itemView.findViewById(R.id.v_bg_gradient);

        adsLayout = itemView.findViewById(R.id.mal_multi_ads_layout);
        adsLayout.setAdContext(viewHolder);
        seekBarContainer = itemView.findViewById(R.id.view_video_action_layout);
        seekBarContainer.setSeekBarVisible(false);

        adjustContentMargin();
        View view = viewHolder.obtainVideoView(contentContainer);
        // addView throws if the child already has a parent, so a view held by this container is
        // detached first; inserting at index 0 draws the video beneath the action views.
        if (view.getParent() == contentContainer) {
            contentContainer.removeView(view);
        }
        contentContainer.addView(view, 0);
        onViewReady();
    }

    protected void onViewReady() {

    }

    protected void initLayout() {

    }

    protected void initListeners() {

    }

    public abstract void onIndexChanged(int index);

    public abstract void onTouchEvent(MotionEvent event);

    public abstract void setActionClickListener(View.OnClickListener listener);

    public abstract void bindContent(ContentObject content);

    public final void shareCurrent() {
        if (shareHelper != null) {
            shareHelper.shareContent(content, true);
        }
    }

    /**
     * The animation at the touch point and the feedback run only when turning the like on; the
     * tracking event goes out for both directions.
     */
    protected final void onLikeToggled(boolean selected, MotionEvent event) {
        if (selected) {
            viewHolder.showLikeAnimation(event);
            LikeFeedbackHelper.perform();
        }
        CircleTracker.getInstance().trackEvent(selected ? "like" : "unlike", "kankan.videoBrowserWithRecommend", null);
    }

    /**
     * Does nothing when selected is false. The count rises only if both success and streamBack are
     * true, otherwise it drops and is clamped at zero: likedCount 0 with success false gives -1,
     * then 0, and hasLiked false. A counted like also cancels the pending like guide.
     */
    protected void updateLikeState(boolean selected, boolean success, boolean streamBack) {
        if (!selected || content == null) {
            return;
        }
        boolean like = success && streamBack;
        if (like) {
            content.likedCount++;
            MainThreadHandler.getHandler().removeCallbacks(likeGuideTask);
        } else {
            content.likedCount--;
        }
        if (content.likedCount < 0) {
            content.likedCount = 0;
        }
        content.hasLiked = like;
    }

    /**
     * Float.compare is strictly greater, so alpha 0.1 still shows the gradient, while 0.11 hides
     * it and the ads; NaN compares above everything and also hides them. Ads come back only when
     * the content has ads.
     */
    public void onOffsetChanged(float alpha) {
        if (Float.compare(alpha, 0.1F) > 0) {
            gradientBgView.setVisibility(View.INVISIBLE);
            adsLayout.setVisibility(View.GONE);
        } else {
            gradientBgView.setVisibility(View.VISIBLE);
            if (hasAds()) {
                adsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasAds() {
        return content != null && !ListUtils.isEmpty(content.adsModel);
    }

    public void onFocusChanged(boolean isFocus) {
        // NOOP
    }

    /**
     * Position and content are stored before bindContent so subclasses can read them there;
     * refreshAds then syncs the ads layout with the new content.
     */
    public final void bind(ContentObject content, int index) {
        this.position = index;
        this.content = content;
        bindContent(content);
        refreshAds();
    }

    /**
     * Unchanged selection returns early to avoid a rebind; a rebind uses the stored content, which
     * is null if bind hasn't run yet.
     */
    public final void setPagerSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        bindContent(content);
    }

    /**
     * The 100 ms fade-in runs only when the layout is not already visible, so rebinding a shown
     * ads layout doesn't flash it.
     */
    public final void refreshAds() {
        if (content == null || ListUtils.isEmpty(content.adsModel)) {
            adsLayout.setVisibility(View.GONE);
        } else {
            if (adsLayout.getVisibility() != View.VISIBLE) {
                // Fade the ads layout in when it becomes visible
                adsLayout.setAlpha(0);
                adsLayout.setVisibility(View.VISIBLE);
                adsLayout.animate().setDuration(100).alpha(1f).start();
            }
            adsLayout.bindAds(content, viewHolder.getAdsScene());
        }
    }

    /**
     * Removing both tasks first keeps repeated visible calls from stacking posts. The double-tap
     * guide is shown at once, at most once per instance; the like guide is rescheduled on every
     * visible call while still enabled. Hiding clears each ad's exposed flag.
     */
    public void onVisibilityChanged(boolean isVisible) {
        MainThreadHandler.getHandler().removeCallbacks(adsCheckTask);
        MainThreadHandler.getHandler().removeCallbacks(likeGuideTask);
        if (isVisible) {
            MainThreadHandler.getHandler().postDelayed(adsCheckTask, 5000);
            if (doubleTapGuideEnabled == null) {
                doubleTapGuideEnabled = viewHolder.shouldShowDoubleTapGuide();
            }
            if (likeGuideEnabled == null) {
                likeGuideEnabled = viewHolder.shouldShowLikeGuide();
            }
            if (likeGuideEnabled) {
                MainThreadHandler.getHandler().postDelayed(likeGuideTask, 10000);
            }
            if (doubleTapGuideEnabled) {
                viewHolder.showDoubleTapGuide();
                doubleTapGuideEnabled = false;
            }
        } else if (content != null && !ListUtils.isEmpty(content.adsModel)) {
            // Reset exposure so the ads are reported again next time they show
            for (ContentPendantObject ad : content.adsModel) {
                if (ad != null) {
                    ad.exposed = false;
                }
            }
        }
    }

    /**
     * Cancels both pending tasks and releases the share helper; ad exposure flags are left as they
     * are.
     */
    public final void onPause() {
        MainThreadHandler.getHandler().removeCallbacks(likeGuideTask);
        MainThreadHandler.getHandler().removeCallbacks(adsCheckTask);
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRelease();

    /**
     * Every seek bar helper tolerates a null container; isSeekBarTracking then returns false.
     */
    public final void setSeekBarVisible(boolean visible) {
        if (seekBarContainer != null) {
            seekBarContainer.setSeekBarVisible(visible);
        }
    }

    public final void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        if (seekBarContainer != null) {
            seekBarContainer.setOnSeekBarChangeListener(listener);
        }
    }

    public final void setSeekBarRange(int min, int max) {
        if (seekBarContainer != null) {
            seekBarContainer.setRange(min, max);
        }
    }

    public final void setSeekBarProgress(int progress) {
        if (seekBarContainer != null) {
            seekBarContainer.setProgress(progress);
        }
    }

    public final boolean isSeekBarTracking() {
        return seekBarContainer != null && seekBarContainer.tracking;
    }

    public final void setSeekBarEnabled(boolean enabled) {
        if (seekBarContainer != null) {
            seekBarContainer.setSeekEnabled(enabled);
        }
    }

    /**
     * Runs 5 s after becoming visible and checks for ads again, since the content may have been
     * rebound meanwhile.
     */
    private void expandAds() {
        if (hasAds()) {
            adsLayout.expandAds();
        }
    }

    /**
     * If tryShowLikeGuide returns false the flag stays true, so the guide is scheduled again on
     * the next visible call.
     */
    private void showLikeGuide() {
        if (likeGuideEnabled != null && likeGuideEnabled && viewHolder.tryShowLikeGuide()) {
            likeGuideEnabled = false;
        }
    }
}
