/*
 * RecyclerView adapter for a paged feed of posts. It picks a view holder from each item's content
 * type and binds it with swipe parameters. The constructor copies the starting list into both
 * initialItems and items. onContentsLoaded then replaces or appends pages, optionally dropping
 * posts already in initialItems. It also acts as the IPagerFeedContext for its holders, serving
 * the collapse maps and the values from pagerView, feedConfig, utParams and feedKey, which callers
 * assign directly. The focused item gets its entry zoom, or a plain show, once on first attach.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.VideoPreviewDisplayObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.LivePagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PhotoAdsViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.RecommendUserViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoAdsPagerViewHolder;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoPagerViewHolderV2;
import com.alibaba.android.dingtalk.circle.profession.recommend.holder.VideoPagerViewHolderV3;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStateChecker;
import unnamed.AppHolder;
import unnamed.CircleConfig;
import unnamed.ContentTypeChecker;
import unnamed.ListUtils;
import unnamed.PostPagerConfig;
import unnamed.PostPreviewConstants;
import unnamed.SwipeChecker;

public class VideoPagerFeedAdapter extends RecyclerView.Adapter implements IPagerFeedContext {
    /**
     * A copy of the list given at construction. Later loads can drop posts already in it when deduplication
     * is asked for.
     */
    final List<ContentObject> initialItems;
    List<ContentObject> items = new ArrayList<>();
    /**
     * Run after the focused item's zoom ends, or at once when there is no zoom. It may be null.
     */
    Runnable zoomCallback;

    /**
     * Must be set before the focused holder attaches when firstItemZoom is true, because its zoom
     * duration is read there without a null check.
     */
    IPagerView pagerView;

    Map<String, String> utParams;
    int feedKey;

    /**
     * May stay null. Every getter that reads it returns null, false or 0 in that case.
     */
    PostPagerConfig feedConfig;

    private final boolean firstItemZoom;
    private final int focusPosition;
    /**
     * Set after the focused holder's first attach, so reattaching after scrolling back shows it
     * without replaying the entry effect.
     */
    private boolean zoomPlayed = false;

    private final IPostPreviewAnimator postPreviewAnimator;
    private final Map<Object, Boolean> collapsedStatus = new HashMap<>();
    private final Map<Object, PlusExpandableTextView.CollapsedParams> collapsedParams = new HashMap<>();

    /**
     * Built in the constructor with an origin below the screen. It is used for every item except
     * the focused one.
     */
    private final SwipeObject defaultSwipe;
    /**
     * The caller's swipe, or defaultSwipe when none was given.
     */
    private final SwipeObject swipe;
    private final BasePostPreviewLayout.SwipeListener swipeListener;

    private final ContentTypeChecker contentTypeChecker;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostPreviewViewHolder vh = (PostPreviewViewHolder) holder;
        // Positions outside the list, or a null holder, bind nothing.
        if (position >= 0 && position < items.size() && vh != null) {
            boolean hasSwipeParam = SwipeChecker.isValid(swipe);
            // Swipe is enabled only on item 0 in zoom mode, while the caller's swipe parameters go
            // only to focusPosition. For example, with firstItemZoom true and focusPosition 2,
            // item 0 is swipeable with defaultSwipe, and item 2 gets swipe but stays disabled.
            if (firstItemZoom && position == 0) {
                vh.setSwipeEnabled(true);
                vh.initSwipeParams(focusPosition == 0 && hasSwipeParam ? swipe : defaultSwipe, swipeListener);
            } else {
                vh.setSwipeEnabled(false);
                vh.initSwipeParams(focusPosition == position && hasSwipeParam ? swipe : defaultSwipe, swipeListener);
            }
            vh.bind(items.get(position), position);
            // The scale is reset on every bind, so a reused holder starts at normal size.
            vh.setContentScale(1.0f);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        PostPreviewViewHolder vh = (PostPreviewViewHolder) holder;
        super.onViewAttachedToWindow(vh);
        if (vh != null) {
            // Only the holder at focusPosition, and only on the first attach, gets the entry
            // effect and triggers zoomCallback.
            if (vh.getAdapterPosition() == focusPosition && !zoomPlayed) {
                if (firstItemZoom) {
                    if (vh != null) {
                        vh.playZoomAnimationThenExecute(zoomCallback, false, pagerView.getZoomShowDuration());
                    }
                } else {
                    vh.showWithoutAnimation();
                    if (zoomCallback != null) {
                        zoomCallback.run();
                    }
                }
                zoomPlayed = true;
                return;
            }
            // Every other attach shows the holder directly.
            vh.showWithoutAnimation();
        }
    }

    public VideoPagerFeedAdapter(List<ContentObject> items, SwipeObject swipe, BasePostPreviewLayout.SwipeListener swipeListener, IPostPreviewAnimator animator, boolean firstZoom, int focusPosition) {
        this.initialItems = new ArrayList<>(items);
        this.postPreviewAnimator = animator;
        this.firstItemZoom = firstZoom;
        this.focusPosition = focusPosition;
        this.contentTypeChecker = new ContentTypeChecker();

        // The default size comes from the caller's swipe, or from contentSize when there is none.
        // The center sits at mid-width, one item height below the screen bottom. For example, on a
        // 1080 by 1920 screen with height 300, the center is (540, 2220).
        SwipeObject defaultSwipe = new SwipeObject();
        if (swipe == null) {
            defaultSwipe.width = PostPreviewConstants.contentSize;
            defaultSwipe.height = PostPreviewConstants.contentSize;
        } else {
            defaultSwipe.width = swipe.width;
            defaultSwipe.height = swipe.height;
        }
        defaultSwipe.centerX = ActivityStateChecker.getScreenWidth(AppHolder.context) / 2f;
        defaultSwipe.centerY = ActivityStateChecker.getScreenHeight(AppHolder.context) + defaultSwipe.height;

        this.defaultSwipe = defaultSwipe;
        this.swipe = swipe == null ? this.defaultSwipe : swipe;
        this.swipeListener = swipeListener;

        // items and initialItems are separate lists holding the same objects, so removing from one
        // leaves the other unchanged.
        this.items.addAll(items);
    }

    private boolean fromGroupSubscribe;
    private String groupSubscribeCid;
    private boolean hasGroupSubscribed;
    private long groupSubscribeUid;

    public final void setGroupSubscribe(String groupSubscribeCid, long groupSubscribeUid, boolean hasGroupSubscribed) {
        // An empty conversation id is ignored and the earlier values are kept.
        if (TextUtils.isEmpty(groupSubscribeCid)) {return;}

        // A nonempty id marks the feed as opened from a group subscription and stores the three
        // values together.
        fromGroupSubscribe = true;
        this.groupSubscribeCid = groupSubscribeCid;
        this.hasGroupSubscribed = hasGroupSubscribed;
        this.groupSubscribeUid = groupSubscribeUid;
    }

    @Override
    public int getItemViewType(int position) {

        // Out-of-range positions and items without detail give type 0, which falls through to the
        // default video holder.
        ContentObject content = (position >= 0 && position < items.size() ) ? items.get(position) : null;
        if (content == null || content.contentDetail == null) { return 0;}

        // video posts whose preview hides everything are shown as video ads
        if (content.contentDetail.contentType == 3) {
            if (content.contentTemplate != null
                    && VideoPreviewDisplayObject.isDisplayTypeHideAll(content.contentTemplate.videoPreview)) {
                return -3;
            }
        }

        // Other items use their raw contentType. So 10004, 10010 and 10005 choose special holders
        // in onCreateViewHolder, and every other value chooses a video pager holder.
        return content.contentDetail.contentType;
    }

    @Override
    public IPostPreviewAnimator getPostPreviewAnimator() {
        return postPreviewAnimator;
    }

    @Override
    public Map<Object, Boolean> getCollapsedStatus() {
        return collapsedStatus;
    }

    @Override
    public Map<Object, PlusExpandableTextView.CollapsedParams> getCollapsedParams() {
        return collapsedParams;
    }

    @Override
    public Map<String, String> getUtParams() {
        // Null until a caller assigns utParams.
        return utParams;
    }

    @Override
    public int getKey() {
        return feedKey;
    }

    @Override
    public void slideToNextPage() {
        if (pagerView != null) {
            pagerView.slideToNextPage();
        }
    }

    @Override
    public IVideoPlayerHolder getVideoPlayerHolder() {
        if (feedConfig == null) { return null; }
        return feedConfig.playerHolder;
    }

    @Override
    public boolean isImmersiveActionBar() {
        return feedConfig != null && feedConfig.immersiveActionBar;
    }

    @Override
    public boolean isFloatPlayDisabled() {
        return feedConfig != null && feedConfig.floatPlayDisabled;
    }

    @Override
    public void requestDeleteCurrentItem(PostPreviewViewHolder viewHolder) {
        if (pagerView != null) {
            pagerView.requestDeleteCurrentItem(viewHolder);
        }
    }

    @Override
    public boolean requestFeedsFullScreen(boolean fullscreen) {
        // False when there is no config or container. Otherwise this is the container's own result.
        return feedConfig != null && feedConfig.feedsContainer != null && feedConfig.feedsContainer.setFullScreen(fullscreen);
    }

    @Override
    public boolean isFeedContainerFullScreen() {
        return feedConfig != null && feedConfig.feedsContainer != null && feedConfig.feedsContainer.isFullScreen();
    }

    @Override
    public int getFeedTabBarHeight() {
        // 0 when there is no config or container to measure.
        if (feedConfig == null || feedConfig.feedsContainer == null) { return 0; }
        return feedConfig.feedsContainer.getBottomTabHeight();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onCommentAdded(final CCCommentObject commentObject, PostPreviewViewHolder vh) {
        if (commentObject == null) {return;}

        boolean needUpdate = false;
        // Only the first item with the commented post's id is counted, because the loop breaks on
        // a match.
        for (int index = 0; index < items.size(); index++) {
            ContentObject item = items.get(index);
            if (item != null && item.postId == commentObject.postId) {
                item.commentsCount ++;
                needUpdate = true;
                break;
            }
        }

        if (needUpdate) {
            // When the given holder shows that post, only it is refreshed. Otherwise, or with no
            // holder, the whole list rebinds.
            if (vh == null) {
                notifyDataSetChanged();
            } else {
                if (vh.getContent() != null && vh.getContent().postId == commentObject.postId) {
                    vh.refreshContent(vh.getContent());
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public final void onCommentRemoved(final CCCommentObject commentObject) {
        if (commentObject == null) {return;}

        boolean needUpdate = false;
        for (int index = 0; index < items.size(); index++) {
            ContentObject item = items.get(index);
            if (item != null && item.postId == commentObject.postId) {
                // The first matching item is decremented and the whole list rebinds. This method
                // has no single-holder path.
                item.commentsCount --;
                needUpdate = true;
                break;
            }
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    public final void updateFollowState(long uid, boolean isFollow) {
        boolean changed = false;
        // Unlike the comment methods, this loop updates every item by the author, since one author
        // can have several posts in the feed.
        for (int i = 0; i < items.size(); i++) {
            ContentObject item = items.get(i);
            if (item != null && item.author != null && item.author.uid == uid) {
                item.author.beenFollowed = isFollow;
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public final void removeItem(ContentObject itemModel) {
        // indexOf matches by equals. An item that is not found gives -1, and nothing changes.
        int position = items.indexOf(itemModel);
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            // Only the removed slot is announced, so neighbours animate instead of rebinding.
            notifyItemRemoved(position);
        }
    }

    public final void onContentsLoaded(FetchPostContentResponseObject respObj, boolean append, boolean needDeDuplicate) {
        // Replace mode clears the list. With deduplication, the initial items are put back first,
        // so the feed starts with them again.
        if (!append) {
            items.clear();
            if (needDeDuplicate && initialItems!= null) {
                items.addAll(initialItems);
            }
        }
        // An empty response still notifies, so a clear done above reaches the screen.
        if (respObj == null || respObj.contents == null || respObj.contents.isEmpty()) {
            notifyDataSetChanged();
            return;
        }


        // Posts already in initialItems are removed from the response list itself. For example,
        // with contents [A, B, C] and B in initialItems, B is removed at i = 1, i goes back to 0,
        // and the loop then checks C at index 1.
        if (needDeDuplicate && !ListUtils.isEmpty(initialItems)) {
            for (int i = 0; i < respObj.contents.size(); i++) {
                // Null entries are skipped here but stay in the list and are appended.
                if (respObj.contents.get(i) == null) { continue; }
                long postId = respObj.contents.get(i).postId;
                boolean had = false;
                for (int j = 0; j < initialItems.size(); j ++) {
                    ContentObject item = initialItems.get(j);
                    if (item!= null && item.postId == postId) {
                        had = true;
                        break;
                    }
                }
                if (had) {
                    respObj.contents.remove(i);
                    i--;
                }
            }
        }
        items.addAll(respObj.contents);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These types come from getItemViewType. -3 is the hidden-preview video post.
        switch (viewType) {
            case 10004:
                return RecommendUserViewHolder.create(parent, this);
            case 10010:
                return PhotoAdsViewHolder.create(parent, this);
            case 10005:
                return new LivePagerViewHolder(parent, this);
            case -3:
                return new VideoAdsPagerViewHolder(parent, this);
        }

        // Every other type, including 0 and plain video 3, uses V3 or V2 depending on the config.
        if (CircleConfig.isVideoPagerV3Enabled()) {
            return new VideoPagerViewHolderV3(parent, this);
        }

        return VideoPagerViewHolderV2.create(parent, this);
    }

    @Override
    public BasePopLottieAnimator getLikeAnimator() {
        // This adapter gives its holders no like animator.
        return null;
    }
}
