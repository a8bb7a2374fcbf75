// Stand-in for the video player engine's lifecycle callback interface.
package com.alibaba.android.dingtalk.videokit.base.sdk;

public interface IMediaPlayLifecycleListener {
    void onMediaClose();

    void onMediaSeekComplete(IMediaPlayer player);

    void onMediaSeekTo(int position);

    void onMediaStart(IMediaPlayer player);

    void onMediaPause(IMediaPlayer player, boolean fromUser);

    void onMediaPlay(IMediaPlayer player);

    void onMediaPrepared(IMediaPlayer player);

    void onMediaError(IMediaPlayer player, int what, int extra);

    void onMediaInfo(IMediaPlayer player, long what, long arg1, long arg2, Object info);

    void onMediaComplete(IMediaPlayer player);

    void onMediaProgressChanged(int position, int bufferPercent, int duration);
}
