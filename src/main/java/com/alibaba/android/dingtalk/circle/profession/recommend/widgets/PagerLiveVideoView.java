/*
 * Specialises ProfessionCircleVideoView for live posts: isLive always answers true, and looping is
 * turned off at construction. bindVideo turns a content object into VideoParams and hands them to
 * the base view. The setters store layout, tracking and listener values on fields of this view or
 * its base.
 */
package com.alibaba.android.dingtalk.circle.profession.recommend.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;

import java.util.Map;

/**
 * A live post's stream on the pager: plays the live's media, with or without controls.
 */
public class PagerLiveVideoView extends ProfessionCircleVideoView {

    /** Live state changes of the stream. */
    public interface ILiveEventListener {
    }

    public boolean showControls = true;
    int key;
    int itemIndex;
    boolean clearScreen;
    ILiveEventListener liveEventListener;

    public PagerLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after the super constructor runs, so it overrides whatever default the base
        // view set.
        looping = false;
    }

    @Override
    protected boolean isLive() {
        return true;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMatchVideoToParent(boolean match) {
        // The width always fills the parent; only the height switches between filling the parent
        // and wrapping the video.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, match ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
    }

    public void setKeepScreenOnWhilePlaying(boolean keepOn) {
        setKeepScreenOn(keepOn);
    }

    public void bindVideo(ContentObject content, int itemIndex) {
        this.itemIndex = itemIndex;
        VideoParams params = new VideoParams();
        params.postId = content.postId;
        // Without video details only the post id is set, and the media id, width and height keep
        // the defaults of a new VideoParams.
        if (content.contentDetail != null && content.contentDetail.videoContent != null) {
            params.videoMediaId = content.contentDetail.videoContent.videoMediaId;
            params.width = content.contentDetail.videoContent.width;
            params.height = content.contentDetail.videoContent.height;
        }
        setVideoParams(params);
    }

    public void setUTPageName(String pageName) {
        utPageName = pageName;
    }

    public void setUtParams(Map<String, String> params) {
        utParams = params;
    }

    public void setClearScreen(boolean clear) {
        clearScreen = clear;
        // Clear-screen mode hides the play icon only through alpha, so the icon keeps its layout
        // space.
        playIcon.setAlpha(clear ? 0f : 1f);
    }

    public void setLiveEventListener(ILiveEventListener listener) {
        liveEventListener = listener;
    }
}
