// Stand-in for DLNA screen casting: one renderer on the network, which plays a request that has an address.
package com.alibaba.android.dingtalk.dlna;

public final class ProjectionManager {
    private static final ProjectionManager INSTANCE = new ProjectionManager();

    public String deviceName = "TV";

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
        callback.callback(ok);
    }

    public void stop() {
    }
}
