// Stand-in for DLNA screen casting: one renderer on the network, which keeps the request it plays.
package com.alibaba.android.dingtalk.dlna;

public final class ProjectionManager {
    private static final ProjectionManager INSTANCE = new ProjectionManager();

    public String deviceName = "TV";
    private PlayReq playing;

    public interface Callback<T> {
        void callback(T result);
    }

    public static final class PlayReq {
        public String cover;
        public String title;
        public String playUrl;
        public int playType;
    }

    public static ProjectionManager getInstance() {
        return INSTANCE;
    }

    public void play(PlayReq req, Callback<Boolean> callback) {
        boolean ok = deviceName != null && req != null && req.playUrl != null;
        playing = ok ? req : null;
        callback.callback(ok);
    }

    public void stop() {
        playing = null;
    }

    public PlayReq getPlaying() {
        return playing;
    }
}
