/*
 * Pager page for a live post. The item view itself is a LivePostPreviewLayout sized to fill the
 * pager, and every call goes through layout() to its liveVideoView. The holder remembers the mute
 * state so that play() starts the stream with the current setting, and it reports itself playable
 * so the pager auto-plays it.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.holder;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.recommend.IPagerFeedContext;
import com.alibaba.android.dingtalk.circle.profession.recommend.widgets.LivePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;

/**
 * A live post's page: the live stream full screen.
 */
public class LivePagerViewHolder extends PostPreviewViewHolder {
    private ContentObject content;
    /**
     * Kept because play() has to pass the mute flag again each time the stream starts.
     */
    private boolean muted;

    public LivePagerViewHolder(ViewGroup parent, IPagerFeedContext feedContext) {
        // The layout is the item view itself, which is what layout() casts back to.
        super(new LivePostPreviewLayout(parent.getContext(), null), feedContext);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The video fills the parent, to match the MATCH_PARENT item size set above.
        layout().setMatchVideoToParent(true);
        layout().setKey(feedContext.getKey());
        layout().setVideoPlayerHolder(feedContext.getVideoPlayerHolder());
    }

    private LivePostPreviewLayout layout() {
        return (LivePostPreviewLayout) itemView;
    }

    @Override
    public void bindContent(ContentObject content, int position) {
        this.content = content;
        layout().bindVideo(content, position);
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
        // super.play() marks the page prepared before the stream starts.
        super.play();
        layout().liveVideoView.play(muted);
    }

    @Override
    public void pause() {
        // Doesn't call super; the base pause() does nothing.
        layout().liveVideoView.pausePlay();
    }

    @Override
    public boolean isPlaying() {
        return layout().liveVideoView.isPlaying();
    }

    @Override
    public boolean isPlayable() {
        // Always true, which also makes the inherited isAutoPlay() true.
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        // Applied to the layout now and remembered for the next play().
        layout().setMute(mute);
    }

    @Override
    public void setClearScreen(boolean clear) {
        super.setClearScreen(clear);
        layout().setClearScreen(clear);
    }

    @Override
    public void destroy() {
        // The only cleanup is releasing the layout, which owns the live player.
        layout().release();
    }
}
