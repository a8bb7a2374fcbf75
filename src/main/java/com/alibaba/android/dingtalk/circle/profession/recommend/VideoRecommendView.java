/*
 * Shows a list of video posts as full-screen pages in a RecyclerView that snaps one page at a
 * time, and drives playback, ad loading, preloading and tracking as the page changes.
 * setupFromBridge or setPageData builds the adapter, layout manager, snap helper, scroll listener
 * and presenter. bindPage is the one place where the current page changes; it is reached from
 * scroll-idle, snap-page and post-layout callbacks and after content updates or deletions. It
 * swaps currentHolder, plays the video and sends tracking and local broadcasts. Playback state is
 * kept between pauseForClose and resume, and eventListener is registered only while the view is
 * attached. setKey, setDetailQueryInfo and setUtParams take effect on the adapter and presenter
 * only if called before setPageData.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.data.VideoPreDownloadConfig;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.widget.CirclePagerSnapHelper;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdUploader;
import unnamed.AppHolder;
import unnamed.ActivityStateChecker;
import unnamed.CircleConfig;
import unnamed.CircleEventListener;
import unnamed.CircleLogger;
import unnamed.ContentTypeChecker;
import unnamed.EventBus;
import unnamed.ForecastUpdateEvent;
import unnamed.ListUtils;
import unnamed.Logs;
import unnamed.MainThreadPoster;
import unnamed.MuteStateManager;
import unnamed.PageNames;
import unnamed.PostEvent;
import unnamed.PostPagerConfig;
import unnamed.UtTracker;
import unnamed.VideoPlayer;

public class VideoRecommendView extends RecyclerView implements VideoPagerFeedPresenter.IVideoPostView, BasePostPreviewLayout.SwipeListener {

    /**
     * Holder of the page bound last by bindPage and the only one bindPage plays. It is reassigned
     * only there, and the old value moves to previousHolder.
     */
    public PostPreviewViewHolder currentHolder;
    private CirclePagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    VideoPagerFeedAdapter adapter;
    /**
     * Starts true so the first resume plays. pauseForClose then sets it to whether the current
     * video was playing at that moment.
     */
    private boolean wasPlaying = true;
    /**
     * Offset copied from feedConfig.startPosition. bindPage seeks page 0 to it once and then
     * resets it to -1.
     */
    private int startPosition = -1;
    /**
     * Progress captured by pauseForClose. playCurrent(true) restores it only when the holder is
     * back at progress 0 or below and the shared player is in use.
     */
    private int savedProgress = -1;
    /**
     * Timestamp of the last page change in bindPage. The gap to the next change goes into
     * viewInterval, which trackSlide reports in seconds.
     */
    private long lastSelectTime = -1;
    private long viewInterval;
    private IPostPreviewAnimator animator;
    private List<ContentObject> contentObjects;
    private SwipeObject swipeObject;
    private PostPagerConfig feedConfig;
    private boolean loadMoreEnabled = true;
    private int fromPageKey;
    /**
     * True while the list is at rest; the scroll listener rewrites it on every scroll-state
     * change.
     */
    public boolean scrollIdle = true;
    /**
     * Set by pauseForClose and cleared by resume. While set, resumePlayback does nothing and
     * network changes don't pause downloads.
     */
    private boolean closing;
    /**
     * Stays false until a non-initial updateContent. Until then loadAdsForPosition ignores
     * position 0.
     */
    private boolean ready;
    private VideoPagerFeedPresenter presenter;
    private boolean clearScreen;
    private float touchDownX;
    private float touchDownY;
    /**
     * Becomes true once a gesture has moved past the touch slop or has ended, and is cleared on
     * each ACTION_DOWN.
     */
    boolean touchFinished;
    private final int touchSlop;
    private int key;
    private String detailQueryInfo;
    private Map<String, String> utParams;
    /**
     * Read from the shared mute state when the view is built. After that it changes only through
     * setMuted.
     */
    private boolean muted = MuteStateManager.getInstance().mute;
    boolean hasGroupSubscribed;
    boolean fromGroupSubscribe;
    String groupSubscribeCid;
    long groupSubscribeUid = -1;
    private boolean touchEventEnabled = true;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so events are
     * handled only while the view is attached.
     */
    private final CircleEventListener eventListener = new CircleEventListener() {

        @Override
        public void onForecastUpdateEvent(ForecastUpdateEvent event) {
            super.onForecastUpdateEvent(event);
            // Reloads ads only when an ad pendant on the current page carries this live id.
            // Passing fromEvent true makes loadAdsForPosition request again even if ads were
            // already loaded.
            if (event != null && hasLiveAd(VideoRecommendView.this, event.liveUuid)) {
                loadAdsForPosition(getCurrentItem(), currentHolder, true);
            }
        }

        @Override
        public void onPostEvent(PostEvent event) {
            if (event == null || event.post == null) {
                return;
            }
            // Only type 1 is handled: it removes the matching post from the list. Every other type
            // is ignored.
            switch (event.type) {
                case 1:
                    removeItemByPostId(VideoRecommendView.this, event.post.postId, event.reason);
                    break;
            }
        }

        @Override
        public void onNetworkChanged(boolean isWifi, boolean hasNetwork) {
            // Downloads are paused when there is no Wi-Fi or no network, but only while the page
            // is open and the current video is prepared.
            if ((!isWifi || !hasNetwork) && !closing && currentHolder != null && currentHolder.isPrepared()) {
                EventBus.getDefault().pauseDownloads();
            }
        }
    };

    /**
     * Callback type for page changes. bindPage calls feedConfig.pagerListener.onPageSelected with
     * the new position and the holder's auto-play flag.
     */
    public interface IPagerEventListener {
        void onPageSelected(int position, boolean autoPlay);
    }

    public VideoRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setTouchEventEnabled(boolean enable) {
        touchEventEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false also rejects ACTION_DOWN, so neither this list nor any child sees the
        // rest of the gesture.
        if (!touchEventEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchFinished = false;
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                int dx = (int) (x - touchDownX);
                int dy = (int) (y - touchDownY);
                // Compares squared distances so no square root is needed. With slop 8, a move of
                // dx 6 and dy 6 gives 72, which is more than 64, so touchFinished becomes true.
                touchFinished = dx * dx + dy * dy > touchSlop * touchSlop;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchFinished = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int interceptStartY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean yDown = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest
                // pixel.
                interceptStartY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_UP:
                interceptStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) (ev.getY() + 0.5f);
                int deltaY = currentY - interceptStartY;
                // Set only for a downward drag longer than the slop; upward drags and small moves
                // leave it false.
                yDown = Math.abs(deltaY) > touchSlop && deltaY > 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                interceptStartY = 0;
                break;
        }
        // When the first page is fully visible, a downward drag is not intercepted, so the list
        // never starts scrolling past its top and the touch stays with the children.
        if (yDown && layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return false;
        }
        // relativeX and relativeY start in this list's coordinates and are moved into each hit
        // child's space as the loop walks down.
        View itemView = findChildViewUnder(ev.getX(), ev.getY());
        float relativeX = ev.getX();
        float relativeY = ev.getY();
        boolean found = false;
        // walk down to the topmost child under the touch; a vertically scrollable one keeps the gesture
        while (itemView != null) {
            if (itemView.canScrollVertically(1) || itemView.canScrollVertically(-1)) {
                found = true;
                break;
            }
            if (!(itemView instanceof ViewGroup)) {
                break;
            }
            ViewGroup group = (ViewGroup) itemView;
            View hit = null;
            // Children are scanned from last to first because the last-drawn child is on top. The
            // bounds test adds translation so moved views are hit where they are drawn.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float translationX = child.getTranslationX();
                float translationY = child.getTranslationY();
                if (relativeX >= child.getLeft() + translationX && relativeX <= child.getRight() + translationX
                        && relativeY >= child.getTop() + translationY && relativeY <= child.getBottom() + translationY) {
                    hit = child;
                    break;
                }
            }
            if (hit == null) {
                break;
            }
            // getX and getY include translation, so subtracting them turns the point into the hit
            // child's local coordinates for the next level.
            relativeX -= hit.getX();
            relativeY -= hit.getY();
            itemView = hit;
        }
        // A vertically scrollable view under the finger keeps the gesture, so the list does not
        // intercept it and that inner view can scroll.
        if (found) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * Builds the page config from the bridge and returns the index of postId among the
     * non-skippable posts. It returns 0 when builder is null, and it also returns 0 after closing
     * the screen when no post is left. If postId is absent, the focus stays at 0 and
     * getSwipeObject receives null.
     */
    public final int setupFromBridge(PostsPreviewDataBridgeManager.IDataBridge bridge, long postId,
                                     PostPagerConfig.Builder builder) {
        if (builder == null) {
            return 0;
        }
        List<ContentObject> contentObjects = bridge.getContentObjects();
        List<ContentObject> items = new ArrayList<>();
        // Iterates the bridge list directly, so the bridge must return a non-null list.
        for (ContentObject content : contentObjects) {
            if (!ContentTypeChecker.isSkippable(content)) {
                items.add(content);
            }
        }
        // With nothing left to show, onSwipeClose pauses playback and finishes the activity.
        if (ListUtils.isEmpty(items)) {
            onSwipeClose();
            return 0;
        }
        int index = 0;
        ContentObject content = null;
        for (int i = 0, size = items.size(); i < size; i++) {
            ContentObject temp = items.get(i);
            if (temp.postId == postId) {
                index = i;
                content = temp;
                break;
            }
        }
        // These must be set before setPageData, because createAdapter reads them when it builds
        // the adapter.
        fromGroupSubscribe = bridge.isFromGroupSubscribe();
        groupSubscribeCid = bridge.getGroupSubscribeCid();
        hasGroupSubscribed = bridge.hasGroupSubscribed();
        groupSubscribeUid = bridge.getGroupSubscribeUid();
        // The matched index is carried as focusPosition, and setPageData scrolls to
        // feedConfig.focusPosition, so this is what opens the tapped post.
        builder.setContents(items)
                .setSwipeObject(bridge.getSwipeObject(content, 0))
                .setFocusPosition(index);
        setPageData(builder.config, bridge);
        // presenter is created inside setPageData, so the bridge can only be attached after that
        // call.
        presenter.bridge = bridge;
        return index;
    }

    /**
     * Replaces the whole list state and returns the position it scrolled to, or 0. It throws a
     * RuntimeException when the config is null, its list is empty, or the first item is null.
     */
    public final int setPageData(PostPagerConfig feedConfig, PostsPreviewDataBridgeManager.IDataBridge bridge) {
        if (feedConfig == null || ListUtils.isEmpty(feedConfig.contents) || feedConfig.contents.get(0) == null) {
            throw new RuntimeException("empty post list");
        }
        this.feedConfig = feedConfig;
        swipeObject = feedConfig.swipeObject;
        startPosition = feedConfig.startPosition;
        animator = feedConfig.previewAnimator;
        // loadMoreEnabled is the negation of feedConfig.loadMoreDisabled. It gates both
        // presenter.load calls and isNearEnd.
        loadMoreEnabled = !feedConfig.loadMoreDisabled;
        // fromPageKey is sent as extra_from_page_key in every broadcast.
        fromPageKey = feedConfig.fromPageKey;
        // The adapter receives the current key, utParams and group-subscribe fields. Values set
        // after this call reach it only through the fields assigned here.
        adapter = createAdapter(feedConfig.contents, feedConfig.swipeObject, animator, feedConfig.firstItemZoom, feedConfig.focusPosition);
        adapter.feedConfig = feedConfig;
        adapter.feedKey = key;
        // The adapter calls onPageShown through this callback once the first page has been shown.
        adapter.zoomCallback = this::onPageShown;
        setAdapter(adapter);

        // The orientation comes from getLayoutOrientation, which subclasses can override. By
        // default it is vertical.
        layoutManager = new LinearLayoutManager(getContext(), getLayoutOrientation(), false);
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The snap helper is attached after the layout manager is set, because getCurrentItem
        // needs both.
        setupSnapHelper();

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisibleHolders(VideoRecommendView.this);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling stops, the snapped page is rebound and more posts are
                // requested when near the end. Any guidance animation is also cancelled.
                scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (scrollIdle) {
                    int currentItem = getCurrentItem();
                    bindPage(currentItem, false);
                    if (presenter != null && isNearEnd(VideoRecommendView.this, currentItem)) {
                        presenter.load(true);
                    }
                    if (animator != null) {
                        animator.cancelGuidanceAnimations();
                    }
                    // Both holders are reset to a full scroll ratio of 1, so neither keeps the
                    // partial ratio left by updateVisibleHolders.
                    resetHolderProgress(currentHolder);
                    resetHolderProgress(previousHolder);
                }
            }
        });

        // Scroll only when the target is inside 1..itemCount-1; 0 is already shown. With 5 items,
        // focusPosition 3 scrolls and returns 3, while focusPosition 5 does not scroll and returns 0.
        boolean needSeek = feedConfig.focusPosition > 0 && feedConfig.focusPosition < adapter.getItemCount();
        if (needSeek) {
            scrollToPosition(feedConfig.focusPosition);
        }

        // Posted so the first bind runs after layout, when findViewHolderForAdapterPosition can
        // return a holder.
        post(this::onPostLayout);

        contentObjects = feedConfig.contents;
        // The first post is changed in place: follow and avatar taps are turned off, and its
        // recommend reason is sized to 14.
        ContentObject content = contentObjects.get(0);
        content.customShowFollow = false;
        content.avatarClickable = false;
        if (content.recommendReason != null) {
            content.recommendReason.textSize = 14;
        }

        // The presenter is seeded with the first post. It picks up detailQueryInfo here if
        // setDetailQueryInfo ran earlier.
        presenter = new VideoPagerFeedPresenter(this, content, feedConfig);
        presenter.detailQueryInfo = detailQueryInfo;
        if (utParams != null) {
            // The presenter's request key is added to utParams only when no bridge is given. The
            // adapter then shares this same map.
            if (bridge == null) {
                utParams.put("req", presenter.getRequestKey());
            }
            adapter.utParams = utParams;
        }

        return needSeek ? feedConfig.focusPosition : 0;
    }

    /**
     * Runs when the adapter reports the first page shown. If the activity is active, it fetches
     * the full first post and, when load-more is enabled, starts the first page load with a
     * tracker. The page-show broadcast is sent whether or not the activity is active.
     */
    private void onPageShown() {
        if (!ListUtils.isEmpty(contentObjects) && contentObjects.get(0) != null && isActive()) {
            VideoPagerFeedPresenter.requestPost(contentObjects.get(0).postId, contentObjects.get(0).token,
                    new VideoPagerFeedPresenter.RequestCallback(presenter));

            if (loadMoreEnabled) {
                if (presenter.tracker == null) {
                    presenter.tracker = UtTracker.createTracker();
                }
                presenter.load(false);
            }
        }
        Intent intent = new Intent();
        intent.setAction("circle_action_video_recommend_page_show");
        intent.putExtra("extra_from_page_key", fromPageKey);
        // The shown page is the focus item (at focusPosition), whose entry runs this callback.
        int shown = feedConfig.focusPosition;
        // Sends -1 when contentObjects is null or focusPosition is past its end.
        intent.putExtra("extra_post_id", contentObjects == null || shown >= contentObjects.size() ? -1L : contentObjects.get(shown).postId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void onPostLayout() {
        bindPage(getCurrentItem(), false);
        // Downloads are paused after the first bind unless the device is on Wi-Fi.
        if (!NetworkUtils.isWifi(AppHolder.context)) {
            EventBus.getDefault().pauseDownloads();
        }
    }

    private VideoPagerFeedAdapter createAdapter(List<ContentObject> contents, SwipeObject swipeObject,
                                                IPostPreviewAnimator animator, boolean firstItemZoom, int focusPosition) {

        VideoPagerFeedAdapter adapter = new VideoPagerFeedAdapter(contents, swipeObject, this, animator, firstItemZoom, focusPosition);
        if (fromGroupSubscribe) {
            adapter.setGroupSubscribe(groupSubscribeCid, groupSubscribeUid, hasGroupSubscribed);
        }
        adapter.pagerView = new IPagerView() {

            @Override
            public void slideToNextPage() {
                // Moves only if a next page exists. If no page is snapped, getCurrentItem returns
                // -1, so next is 0.
                int next = getCurrentItem() + 1;
                if (VideoRecommendView.this.adapter != null && next < VideoRecommendView.this.adapter.getItemCount()) {
                    smoothScrollToPosition(next);
                }
            }

            @Override
            public int getZoomShowDuration() {
                return feedConfig == null ? -1 : feedConfig.zoomShowDuration;
            }

            @Override
            public void requestDeleteCurrentItem(PostPreviewViewHolder holder) {
                if (holder != null && holder.getContentObject() != null) {
                    ContentObject content = holder.getContentObject();
                    // The post is removed from both contentObjects and the adapter. After 300 ms
                    // the page now under the snap position is bound.
                    contentObjects.remove(content);
                    VideoRecommendView.this.adapter.removeItem(content);
                    postDelayed(() -> selectCurrentPage(), 300);
                }
            }

            private void selectCurrentPage() {
                bindPage(getCurrentItem(), false);
            }
        };
        return adapter;
    }

    protected int getLayoutOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    private void setupSnapHelper() {
        snapHelper = new CirclePagerSnapHelper();
        // attachToRecyclerView fails if a fling listener is already set, so it is cleared first.
        // Any exception is logged and not rethrown.
        try {
            if (getOnFlingListener() != null) {
                setOnFlingListener(null);
            }
            snapHelper.attachToRecyclerView(this);
        } catch (Exception e) {
            Logs.log("VideoPostActivity set snap helper", e.getMessage(), e.toString());
            e.printStackTrace();
        }
        // Each page the snap helper settles on goes to trackSlide, which binds it with isScrolling
        // true and reports the slide.
        snapHelper.pageListener = position -> trackSlide(position);
    }

    private void trackSlide(int position) {
        // Read before bindPage replaces currentHolder, so it still holds the page being left. If
        // it is -1, any position of 0 or more counts as a slide up.
        int shown = currentHolder == null ? -1 : currentHolder.getAdapterPosition();
        bindPage(position, true);
        Map<String, String> params = new HashMap<>();
        Activity activity = ActivityStateChecker.getActivity(getContext());
        if (activity instanceof BaseCircleActivity) {
            String from = ((BaseCircleActivity) activity).from;
            if (from != null) {
                params.put("from", from);
            }
        }
        if (activity instanceof VideoRecommendActivity) {
            String req = ((VideoRecommendActivity) activity).reqParams;
            if (req != null) {
                params.put("req", req);
            }
        }
        if (viewInterval > 0) {
            // viewInterval is in milliseconds and is sent as seconds: 1500 becomes "1.5".
            params.put("interval", String.valueOf(viewInterval / 1000f));
        }
        List<ContentObject> items = adapter.items;
        // Direction is found by comparing against the page shown before the bind. The tracked
        // post_id is the neighbour being left: item 3 when moving from 3 to 4.
        final boolean slideUp = position > shown;
        int index = slideUp ? position - 1 : position + 1;
        if (!ListUtils.isEmpty(items) && index < items.size() && index >= 0) {
            ContentObject content = items.get(index);
            if (content != null) {
                params.put("post_id", String.valueOf(content.postId));
            }
        }
        if (slideUp) {
            UtTracker.getInstance().send("slideUp", "kankan.videoBrowserWithRecommend", params);
        } else {
            UtTracker.getInstance().send("slideDown", "kankan.videoBrowserWithRecommend", params);
        }
    }

    /**
     * Makes position the current page. Out-of-range positions and positions without a laid-out
     * holder are ignored. Rebinding the same holder only restarts an unprepared, non-current video
     * and loads its ads.
     */
    private void bindPage(int position, boolean isScrolling) {
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        PostPreviewViewHolder newSelected = getHolderAt(position);
        if (currentHolder == newSelected) {
            if (currentHolder != null) {
                if (!currentHolder.isPrepared() && !currentHolder.isCurrent()) {
                    playCurrent(false);
                }
                loadAdsForPosition(position, currentHolder, false);
            }
            return;
        }
        if (newSelected == null) {
            return;
        }

        // While scrolling, ads are not loaded here unless preview is disabled. The scroll-idle
        // rebind then takes the same-holder path, which loads them.
        if (CircleConfig.isPreviewDisabled() || !isScrolling) {
            loadAdsForPosition(position, newSelected, false);
        }

        long now = ActivityStateChecker.now();
        if (lastSelectTime > 0) {
            // Measured from the previous selection. A change at 5000 after one at 2000 gives 3000.
            viewInterval = now - lastSelectTime;
        }
        lastSelectTime = now;

        // The old page is paused, its clear-screen mode is turned off and it is deselected before
        // the new page starts.
        if (currentHolder != null) {
            currentHolder.pause();
            currentHolder.setClearScreen(false);
            currentHolder.onSelected(false);
            previousHolder = currentHolder;
        }
        currentHolder = newSelected;
        playCurrent(false);
        currentHolder.onSelected(true);
        currentHolder.setClearScreen(clearScreen);

        // startPosition comes from feedConfig.startPosition and is applied once, to page 0 only, then
        // cleared to -1.
        if (position == 0 && startPosition > 0) {
            currentHolder.seekTo(startPosition);
            startPosition = -1;
        }

        if (adapter != null) {
            VideoPreDownloadConfig config = VideoPreDownloadConfig.getConfig();
            if (config.isEnabled() && adapter != null && adapter.items != null && adapter.items.size() > 1) {
                List<ContentObject> preloads = new ArrayList<>(6);
                // Preloads up to getPreDownloadCount() following posts without passing the list
                // end. At position 2 with count 3 and 4 items, only item 3 is taken.
                for (int i = position + 1; i <= position + config.getPreDownloadCount() && i < adapter.items.size(); i++) {
                    preloads.add(adapter.items.get(i));
                }
                preloadVideos(preloads);
            }
        }
        if (feedConfig != null && feedConfig.pagerListener != null) {
            feedConfig.pagerListener.onPageSelected(position, currentHolder.isAutoPlay());
        }

        if (adapter != null && adapter.items != null && position < adapter.items.size() && position >= 0) {
            // content ut tracking
            ContentObject content = adapter.items.get(position);
            if (content != null) {
                // Starts from the view's utParams, then adds the post's own params and indexid.
                // Later keys overwrite earlier ones with the same name.
                Map<String, String> utParams = new HashMap<>();
                if (VideoRecommendView.this.utParams != null) {
                    utParams.putAll(VideoRecommendView.this.utParams);
                }
                Map<String, String> params = UtTracker.buildParams(content);
                if (params != null) {
                    utParams.putAll(params);
                }
                utParams.put("indexid", String.valueOf(position));
                UtTracker.getInstance().track(PageNames.getPageName(getContext()), "item", utParams);
            }

            if (content != null) {
                Intent intent = new Intent();
                intent.setAction("circle_action_video_recommend_page_selected");
                intent.putExtra("extra_post_id", content.postId);
                intent.putExtra("extra_from_page_key", fromPageKey);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
    }

    private void reselectCurrentPage() {
        bindPage(getCurrentItem(), false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(eventListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(eventListener);
    }

    /**
     * Fetches the full post to get its ads and, when enabled, its author. adsLoaded is set before
     * the request, so later binds only show what was fetched. Position 0 waits for ready, and
     * lists with a single item never load ads.
     */
    private void loadAdsForPosition(int position, final PostPreviewViewHolder holder, boolean fromEvent) {
        if (holder == null || position < 0) {
            return;
        }
        if (position == 0 && !ready) {
            return;
        }
        if (adapter.items == null || adapter.items.size() <= 1 || position >= adapter.items.size()) {
            return;
        }
        final ContentObject content = adapter.items.get(position);
        if (ContentTypeChecker.isSkippable(content)) {
            return;
        }

        if (content.adsLoaded && !fromEvent) {
            holder.showAds();
            return;
        }
        content.adsLoaded = true;
        VideoPagerFeedPresenter.requestPost(content.postId, content.token, new ApiEventListener<ContentObject>() {
            @Override
            public void onProgress(ContentObject data, int progress) {
            }

            @Override
            public void onDataReceived(final ContentObject result) {
                if (result == null) {
                    CircleLogger.log("VRV, ", "request post error: ", "no content");
                    return;
                }
                // Responses for a different post are ignored. Others update the shared
                // ContentObject, but the holder changes only if position is still the current page
                // when the response arrives.
                if (result.postId == content.postId) {
                    content.adsModel = result.adsModel;
                    boolean enableAuthor = CircleConfig.isAuthorEnabled();
                    if (enableAuthor) {
                        content.author = result.author;
                    }
                    if (position == getCurrentItem()) {
                        holder.showAds();
                        if (enableAuthor) {
                            holder.bindAuthor(content);
                        }
                    }
                } else {
                    CircleLogger.log("VRV, ", "request post ignore: ", "not same post");
                }
            }

            @Override
            public void onException(String code, String reason) {
                CircleLogger.log("VRV, ", "request post error: ", code, ",", reason);
            }
        });
    }

    /**
     * Collects media ids for posts not yet preloaded and sends them to the player's preload. A
     * post is marked preloaded even when no id is found, so it is never retried.
     */
    private void preloadVideos(List<ContentObject> contents) {
        if (ListUtils.isEmpty(contents)) {
            return;
        }
        List<String> preloads = new ArrayList<>();
        for (ContentObject content : contents) {
            if (content != null && content.contentDetail != null && content.contentDetail.videoContent != null
                    && !content.videoPreloaded) {
                content.videoPreloaded = true;
                String mediaId = content.contentDetail.videoContent.videoMediaId;
                if (TextUtils.isEmpty(mediaId)) {
                    // Falls back to the copy cached under this view's key when the post has no
                    // media id of its own.
                    final ContentObject saved
                            = CircleThdPostsDataProvider.getInstance().getContent(key, content.postId);
                    if (saved != null && saved.contentDetail != null && saved.contentDetail.videoContent != null) {
                        mediaId = saved.contentDetail.videoContent.videoMediaId;
                    }
                }
                if (!TextUtils.isEmpty(mediaId)) {
                    preloads.add(mediaId);
                }
            }
        }
        if (ListUtils.isEmpty(preloads)) {
            return;
        }
        VideoPlayer player = BaseCircleActivity.getVideoPlayer(getContext());
        // With the shared player enabled and no activity player, the player held by the page
        // config is used. If neither exists, nothing is preloaded.
        if (CircleConfig.useSharedPlayer() && player == null) {
            if (feedConfig != null && feedConfig.playerHolder != null) {
                player = feedConfig.playerHolder.getVideoPlayer();
            }
        }
        if (player != null) {
            EventBus.getDefault().preload(player, preloads);
        }
    }

    /**
     * Out-of-range positions are ignored. The bind is posted so it runs after the scroll has laid
     * out the target holder.
     */
    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        scrollToPosition(position);
        post(() -> selectPage(position));
    }

    private void selectPage(int position) {
        bindPage(position, false);
    }

    /**
     * Returns the adapter position of the view the snap helper would settle on. It returns -1
     * before setup, when nothing is snapped, or when that view has no adapter position.
     */
    private int getCurrentItem() {
        if (snapHelper != null && layoutManager != null) {
            View current = snapHelper.findSnapView(layoutManager);
            if (current == null) {
                return -1;
            }
            return getChildAdapterPosition(current);
        }
        return -1;
    }

    @Override
    public void showLoading(boolean initial) {
        // not handled for video post
    }

    @Override
    public void dismissLoading(boolean success) {
        // not handled for video post
    }

    @Override
    public void showError(boolean initial, String errorCode, String errorMessage) {
        // not handled for video post
    }

    @Override
    public void onShowData(FetchPostContentResponseObject response, boolean fromCache, boolean hasMore) {
        updateContent(response, fromCache, hasMore, true);
    }

    /**
     * Ignored when the activity is not active. Network results are cached under key for
     * preloadVideos. Only non-initial calls set ready; onShowData always passes isInitial true.
     */
    public final void updateContent(FetchPostContentResponseObject response, boolean fromCache, boolean hasMore,
                                    boolean isInitial) {
        if (!isActive()) {
            return;
        }
        if (!fromCache && response != null) {
            CircleThdPostsDataProvider.getInstance().saveContents(key, response.contents);
        }

        adapter.onContentsLoaded(response, !isInitial, true);
        if (!isInitial) {
            ready = true;
        }
        // Posted so the rebind sees the layout after the adapter change.
        post(VideoRecommendView.this::refreshCurrentPage);
    }

    private void refreshCurrentPage() {
        bindPage(getCurrentItem(), false);
    }

    /**
     * Replaces the first post with the same id in initialItems and in items, then refreshes the
     * list if either list changed. The post is marked adsLoaded so loadAdsForPosition shows its
     * ads without another request. items must be non-empty for anything to happen.
     */
    @Override
    public void onPostUpdate(ContentObject content) {
        if (!isActive()) {
            return;
        }
        if (content != null) {
            content.adsLoaded = true;
            VideoPagerFeedAdapter adapter = this.adapter;
            if (content != null && !ListUtils.isEmpty(adapter.items)) {
                boolean updated = false;
                for (int i = 0; i < adapter.initialItems.size(); i++) {
                    ContentObject item = adapter.initialItems.get(i);
                    if (item != null && item.postId == content.postId) {
                        adapter.initialItems.remove(i);
                        adapter.initialItems.add(i, content);
                        updated = true;
                        break;
                    }
                }
                for (int i = 0; i < adapter.items.size(); i++) {
                    ContentObject item = adapter.items.get(i);
                    if (item != null && item.postId == content.postId) {
                        adapter.items.remove(i);
                        adapter.items.add(i, content);
                        updated = true;
                        break;
                    }
                }
                if (updated) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public boolean isActive() {
        final Activity activity = ActivityStateChecker.getActivity(getContext());
        return ActivityStateChecker.isActive(activity);
    }

    /**
     * Clears closing and, if a video was playing when the page paused, posts resumePlayback to the
     * main thread.
     */
    public final void resume() {
        closing = false;
        if (wasPlaying) {
            MainThreadPoster.getInstance().post(this::resumePlayback);
        }
    }

    private void resumePlayback() {
        if (closing) {
            return;
        }

        // Downloads are paused before resuming a stopped video off Wi-Fi.
        if (currentHolder != null && !currentHolder.isPlaying()) {
            if (!NetworkUtils.isWifi(AppHolder.context)) {
                EventBus.getDefault().pauseDownloads();
            }
        }
        playCurrent(true);
    }

    /**
     * Mute is applied before play. Progress is read before play, so the saved position is restored
     * only when the video restarted from the beginning. For example, with savedProgress 12000 and
     * progress 0 it seeks to 12000 and clears the saved value.
     */
    private void playCurrent(boolean fromStop) {
        if (currentHolder != null) {
            currentHolder.setMute(muted);
            int progress = currentHolder.getProgress();
            currentHolder.play();
            if (progress <= 0 && fromStop && savedProgress > 0 && CircleConfig.useSharedPlayer()) {
                currentHolder.seekTo(savedProgress);
                savedProgress = -1;
            }
        }
    }

    private void pauseCurrent() {
        if (currentHolder != null) {
            currentHolder.pause();
        }
    }

    /**
     * Returns false when the swipe geometry has zero width or height, or no page is bound, and the
     * caller then has to close the screen itself. Otherwise it broadcasts the current post and
     * runs the zoom animation, which then calls closeActivity, returning its result.
     */
    public final boolean closeWithAnimation() {
        if (swipeObject == null || swipeObject.height == 0 || swipeObject.width == 0) {
            // no back anim
            return false;
        }
        if (currentHolder != null) {
            if (adapter != null) {
                int current = getCurrentItem();
                if (adapter.items != null && current < adapter.items.size() && current >= 0) {
                    ContentObject content = adapter.items.get(current);
                    if (content != null) {
                        Intent intent = new Intent();
                        intent.setAction("circle_action_video_recommend_page_finishing");
                        intent.putExtra("extra_from_page_key", fromPageKey);
                        intent.putExtra("extra_post_object", ContentObject.miniCopy(content));
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }
            }
            if (CircleConfig.isZoomEnabled()) {
                currentHolder.prepareZoom();
            }
            return currentHolder.playZoomAnimationThenExecute(this::closeActivity, true, -1);
        }
        return false;
    }

    @Override
    public void onSwipeClose() {
        if (CircleConfig.isZoomEnabled() && currentHolder != null) {
            currentHolder.prepareZoom();
        }
        closeActivity();
    }

    /**
     * Playback is paused, and its state saved, before the activity is finished.
     */
    private void closeActivity() {
        pauseForClose();
        final Activity activity = ActivityStateChecker.getActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns true only when an animator exists to apply the background percent.
     */
    @Override
    public boolean onUpdateBackground(float percent) {
        if (animator != null) {
            animator.updateBackground(percent);
            return true;
        }
        return false;
    }

    /**
     * The playing flag and progress are read before pausing; read afterwards, wasPlaying would be
     * false. closing is set first so pending resumePlayback calls do nothing.
     */
    public final void pauseForClose() {
        closing = true;
        wasPlaying = isCurrentPlaying();
        savedProgress = getCurrentVideoProgress();
        pauseCurrent();
    }

    private int getCurrentVideoProgress() {
        if (currentHolder == null) {
            return -1;
        }
        return currentHolder.getProgress();
    }

    private boolean isCurrentPlaying() {
        return currentHolder != null && currentHolder.isPlaying();
    }

    /**
     * Only the current holder is destroyed. This view's hashCode is also removed from the shared
     * mute state.
     */
    public final void release() {
        if (currentHolder != null) {
            currentHolder.destroy();
        }

        MuteStateManager.getInstance().onPageDestroy(this.hashCode());
    }

    public final void addComment(CCCommentObject comment) {
        if (adapter != null) {
            adapter.onCommentAdded(comment, currentHolder);
        }
    }

    public final void deleteComment(CCCommentObject comment) {
        if (adapter != null) {
            adapter.onCommentRemoved(comment);
        }
    }

    /**
     * Uses the first post with this id and a non-null author. The follow change is applied by the
     * author's uid, not by post.
     */
    public final void updatePostState(long postId, boolean followed) {
        if (adapter != null) {
            for (ContentObject item : adapter.items) {
                if (item != null && item.postId == postId && item.author != null) {
                    adapter.updateFollowState(item.author.uid, followed);
                    break;
                }
            }
        }
    }

    /**
     * broadcast sends the change through the shared mute manager, keyed by this view's hashCode.
     * Otherwise only this view and its current holder change.
     */
    public final void setMuted(boolean muted, boolean broadcast) {
        this.muted = muted;
        if (currentHolder != null) {
            currentHolder.setMute(muted);
        }
        if (broadcast) {
            MuteStateManager.getInstance().setMute(this.hashCode(), muted);
        }
    }

    /**
     * Reads the shared mute state, not this view's muted field.
     */
    public static boolean isMuted() {
        return MuteStateManager.getInstance().mute;
    }

    /**
     * Also copied into the presenter when setPageData creates it, so it can be set before or after
     * setup.
     */
    public void setDetailQueryInfo(String detailQueryInfo) {
        this.detailQueryInfo = detailQueryInfo;
        if (presenter != null) {
            presenter.detailQueryInfo = detailQueryInfo;
        }
    }

    public void setUtParams(Map<String, String> utParams) {
        this.utParams = utParams;
    }

    /**
     * Stored so bindPage applies it to each newly selected page.
     */
    public void setClearScreen(boolean clearScreen) {
        this.clearScreen = clearScreen;
        if (currentHolder != null) {
            currentHolder.setClearScreen(clearScreen);
        }
    }

    /**
     * Gives each laid-out page the fraction of the list height it covers. With height 2000 and top
     * -500 the ratio is 1500/2000 = 0.75; pages completely out of view are skipped.
     */
    private static void updateVisibleHolders(VideoRecommendView view) {
        if (view.layoutManager == null || CircleConfig.isPreviewDisabled()) {
            return;
        }

        for (int i = 0, count = view.layoutManager.getChildCount(); i < count; i++) {
            View child = view.layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }

            RecyclerView.ViewHolder holder = view.getChildViewHolder(child);
            if (holder instanceof PostPreviewViewHolder && holder.itemView != null) {
                int top = holder.itemView.getTop();
                float height = view.getHeight();
                float availableHeight = height - Math.abs(top);
                if (availableHeight > 0 && height > 0) {
                    ((PostPreviewViewHolder) holder).setScrollRatio(availableHeight / height);
                }
            }
        }
    }

    /**
     * True for the last two positions and beyond. With 10 items, positions 8 and 9 load more and 7
     * does not.
     */
    private static boolean isNearEnd(VideoRecommendView view, int position) {
        if (!view.loadMoreEnabled) {
            return false;
        }
        VideoPagerFeedAdapter adapter = view.adapter;
        if (adapter == null) {
            return false;
        }
        return position == adapter.getItemCount() - 2 || position >= adapter.getItemCount() - 1;
    }

    private static void resetHolderProgress(PostPreviewViewHolder holder) {
        if (holder != null) {
            holder.setScrollRatio(1f);
        }
    }

    /**
     * True only when the current page has an ad pendant whose extraInfo liveUuid equals liveId.
     * Empty ids and missing holders or ads give false.
     */
    private static boolean hasLiveAd(VideoRecommendView view, String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return false;
        }
        if (view.currentHolder == null) {
            return false;
        }

        ContentObject content = view.currentHolder.getContentObject();
        if (content == null || ListUtils.isEmpty(content.adsModel)) {
            return false;
        }

        for (ContentPendantObject pendant : content.adsModel) {
            if (pendant == null || pendant.extraInfo == null) {
                continue;
            }
            String tmp = pendant.extraInfo.get("liveUuid");
            if (liveId.equals(tmp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first post with this id from contentObjects and the adapter, then rebinds the
     * current page after 300 ms. For the reason "notInterest", a conversion event is also uploaded
     * for the post's ad object.
     */
    private static void removeItemByPostId(VideoRecommendView view, long postId, String reason) {
        VideoPagerFeedAdapter adapter = view.adapter;
        if (adapter == null) {
            return;
        }
        List<ContentObject> list = adapter.items;
        if (ListUtils.isEmpty(list)) {
            return;
        }
        ContentObject target = null;
        for (ContentObject content : list) {
            if (content != null && postId == content.postId) {
                target = content;
                break;
            }
        }
        if (target != null) {
            view.contentObjects.remove(target);
            view.adapter.removeItem(target);
            if ("notInterest".equals(reason)) {
                AdUploader.uploadConversionEvent(ContentObject.getAdObject(target), "4");
            }
            view.postDelayed(() -> view.reselectCurrentPage(), 300);
        }
    }

    /**
     * Returns null when the position is not laid out or its holder is not a PostPreviewViewHolder,
     * and bindPage then skips the change.
     */
    private PostPreviewViewHolder getHolderAt(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder instanceof PostPreviewViewHolder) {
            return (PostPreviewViewHolder) holder;
        }
        return null;
    }

    /**
     * The page deselected by the last bindPage change. It is kept only so the scroll-idle listener
     * can reset its scroll ratio.
     */
    private PostPreviewViewHolder previousHolder;
}
