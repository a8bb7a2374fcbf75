// Stand-in for the video player engine's player handle (no decoding here).
package com.alibaba.android.dingtalk.videokit.base.sdk;

public interface IMediaPlayer {
}
