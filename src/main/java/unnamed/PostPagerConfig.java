/*
 * Carries the settings for a post pager as plain public fields, filled directly or through the
 * nested Builder. The Builder holds one config instance from its construction, and each setter
 * writes one field on it and returns the builder for chaining. There is no build step, so callers
 * take builder.config when done. Fields never set keep Java defaults of 0, false or null.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IVideoPagerFeedsContainer;
import com.alibaba.android.dingtalk.circle.profession.recommend.VideoRecommendView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.List;

public final class PostPagerConfig {
    public boolean firstItemZoom;
    /**
     * Holds the same list reference that was passed in, not a copy, so later changes the caller
     * makes to that list show through here.
     */
    public List<ContentObject> contents;
    /**
     * feedsContainer, playerHolder, floatPlayDisabled and immersiveActionBar have no builder setter
     * and must be assigned on the config directly.
     */
    public IVideoPagerFeedsContainer feedsContainer;
    public int startPosition;
    public boolean looping;
    public boolean loadMoreDisabled;
    public int fromPageKey;
    public IVideoPlayerHolder playerHolder;
    public IPostPreviewAnimator previewAnimator;
    public VideoRecommendView.IPagerEventListener pagerListener;
    public boolean floatPlayDisabled;
    public SwipeObject swipeObject;
    public int zoomShowDuration;
    public int focusPosition;
    public boolean immersiveActionBar;

    public static final class Builder {
        /**
         * Public and created together with the builder, so every setter call changes this one
         * instance. Reusing a builder for a second pager shares and overwrites the earlier config.
         */
        public PostPagerConfig config = new PostPagerConfig();

        public final Builder setContents(List<ContentObject> contents) {
            this.config.contents = contents;
            return this;
        }

        public final Builder setSwipeObject(SwipeObject swipeObject) {
            this.config.swipeObject = swipeObject;
            return this;
        }

        /**
         * startPosition and focusPosition are separate fields with separate setters; setting one
         * leaves the other unchanged.
         */
        public final Builder setStartPosition(int startPosition) {
            this.config.startPosition = startPosition;
            return this;
        }

        public final Builder setPreviewAnimator(IPostPreviewAnimator previewAnimator) {
            this.config.previewAnimator = previewAnimator;
            return this;
        }

        public final Builder setFirstItemZoom(boolean firstItemZoom) {
            this.config.firstItemZoom = firstItemZoom;
            return this;
        }

        public final Builder setZoomShowDuration(int zoomShowDuration) {
            this.config.zoomShowDuration = zoomShowDuration;
            return this;
        }

        public final Builder setLoadMoreDisabled(boolean loadMoreDisabled) {
            this.config.loadMoreDisabled = loadMoreDisabled;
            return this;
        }

        public final Builder setFocusPosition(int focusPosition) {
            this.config.focusPosition = focusPosition;
            return this;
        }

        public final Builder setFromPageKey(int fromPageKey) {
            this.config.fromPageKey = fromPageKey;
            return this;
        }

        /**
         * Like every setter here, calling it again just overwrites the earlier value.
         */
        public final Builder setLooping(boolean looping) {
            this.config.looping = looping;
            return this;
        }

        public final Builder setPagerListener(VideoRecommendView.IPagerEventListener pagerListener) {
            this.config.pagerListener = pagerListener;
            return this;
        }
    }
}
