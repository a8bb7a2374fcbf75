// Stand-in for the video player engine's player kit interface.
package com.alibaba.android.dingtalk.videokit.base;

import android.view.View;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;

public interface IVideoKit {
    void setDataSource(String url);

    void setLifecycleListener(IMediaPlayLifecycleListener listener);

    View getView();

    void setup();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(int position);

    int getDuration();

    int getCurrentPosition();

    boolean isLoop();

    void onCompletion();

    void release();

    void setCdnIP(String ip);

    void setKeepScreenOn(boolean on);

    void setPlaybackRate(float rate);

    float getPlaybackRate();
}
