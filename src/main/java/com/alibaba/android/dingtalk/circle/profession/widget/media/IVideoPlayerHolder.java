/*
 * Lets several video views play on one player that the holder owns.
 */
package com.alibaba.android.dingtalk.circle.profession.widget.media;

import unnamed.VideoPlayer;

/**
 * Owner of a player that several video views share.
 */
public interface IVideoPlayerHolder {
    VideoPlayer getVideoPlayer();
}
