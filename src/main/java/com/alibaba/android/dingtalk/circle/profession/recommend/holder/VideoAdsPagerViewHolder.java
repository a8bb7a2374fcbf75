/*
 * Shows a video ad as a full-size page built in code, not inflated. The item view is a
 * VideoPostPreviewLayout that uses the feed context's video player holder, and a click on it opens
 * the ad link of whatever content was bound last. bindContent pushes video parameters only when
 * the content carries video details. Play, pause and mute are forwarded to the layout, and the
 * mute flag is kept so every later play call starts with the last requested mute state.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;

import unnamed.CircleUtils;

/**
 * A video ad page shown with every overlay hidden: the video alone; a tap opens the ad's link.
 */
public class VideoAdsPagerViewHolder extends PostPreviewViewHolder {
    private ContentObject content;
    private boolean muted;

    public VideoAdsPagerViewHolder(ViewGroup parent, IPagerFeedContext feedContext) {
        super(new VideoPostPreviewLayout(parent.getContext(), null), feedContext);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout().setVideoPlayerHolder(feedContext.getVideoPlayerHolder());
        layout().setOnClickListener(v -> {
            // The content is read at click time, so the listener follows whichever item is bound;
            // a click does nothing until the bound content carries an ad object.
            if (ContentObject.getAdObject(content) != null) {
                CircleUtils.openLink(unnamed.ActivityStateChecker.getActivity(v.getContext()), ContentObject.getAdObject(content).link);
            }
        });
    }

    private VideoPostPreviewLayout layout() {
        return (VideoPostPreviewLayout) itemView;
    }

    @Override
    public void bindContent(ContentObject content, int position) {
        this.content = content;
        // Content without video details still replaces the stored content but leaves the layout's
        // previous video parameters in place.
        if (content != null && content.contentDetail != null && content.contentDetail.videoContent != null) {
            ContentObject.VideoContentObject video = content.contentDetail.videoContent;
            layout().setVideoParams(new ProfessionCircleVideoView.VideoParams.Builder().videoMediaId(video.videoMediaId)
                    .postId(content.postId).width(video.width).height(video.height).params);
        }
    }

    @Override
    public ContentObject getContentObject() {
        return content;
    }

    @Override
    protected BasePostPreviewLayout getPostPreviewLayout() {
        return layout();
    }

    @Override
    public void play() {
        super.play();
        // Muting is decided by the stored flag, so a setMute call made before the first play still
        // applies when playback starts.
        layout().play(false, muted);
    }

    @Override
    public void pause() {
        layout().videoView.pausePlay();
    }

    @Override
    public boolean isPlaying() {
        return layout().videoView.isPlaying();
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        layout().setMute(mute);
    }

    @Override
    public void destroy() {
        layout().destroy();
    }
}
