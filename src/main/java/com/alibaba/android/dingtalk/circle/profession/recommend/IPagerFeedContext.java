/*
 * Gives pager view holders access to feed-wide state and actions: the preview animator, shared
 * collapse maps, tracking parameters, player and full-screen controls, moving to the next page and
 * deleting an item. VideoPagerFeedAdapter implements it and passes itself to the holders it
 * creates.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend;

import com.alibaba.android.dingtalk.circle.profession.recommend.holder.PostPreviewViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;

import java.util.Map;

public interface IPagerFeedContext {

    IPostPreviewAnimator getPostPreviewAnimator();

    /**
     * These two maps are owned by the implementer and shared across holders, so collapse state is
     * kept per item rather than per holder.
     */
    Map<Object, Boolean> getCollapsedStatus();

    Map<Object, PlusExpandableTextView.CollapsedParams> getCollapsedParams();

    Map<String, String> getUtParams();

    int getKey();

    void slideToNextPage();

    IVideoPlayerHolder getVideoPlayerHolder();

    boolean isImmersiveActionBar();

    boolean isFloatPlayDisabled();

    void requestDeleteCurrentItem(PostPreviewViewHolder viewHolder);

    boolean isFeedContainerFullScreen();

    /**
     * The result tells whether the change was applied. The adapter returns false when it has no
     * container to ask.
     */
    boolean requestFeedsFullScreen(boolean fullscreen);

    int getFeedTabBarHeight();

    BasePopLottieAnimator getLikeAnimator();
}
