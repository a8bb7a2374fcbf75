// Stand-in for the video player engine's entry point and for the CDN it plays from: sources are
// published with their duration, and hosts can be marked unreachable. Nothing is decoded.
package com.alibaba.android.dingtalk.videokit.base;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VideoKitInterface {
    public static final int ERROR_NOT_FOUND = -404;
    public static final int ERROR_TIMEOUT = -110;

    private static final VideoKitInterface INSTANCE = new VideoKitInterface();

    private final Map<String, Integer> sources = new HashMap<>();
    private final Set<String> unreachable = new HashSet<>();

    public static VideoKitInterface getInstance() {
        return INSTANCE;
    }

    public IVideoKit createVideoKit(Context context) {
        return new VideoKit(context);
    }

    public SnapshotTool createSnapshotTool() {
        return new SnapshotTool();
    }

    /** The CDN side: a recording that can be played from url, durationMs long. */
    public synchronized void publish(String url, int durationMs) {
        sources.put(url, durationMs);
    }

    public synchronized void setReachable(String hostOrIp, boolean reachable) {
        if (reachable) {
            unreachable.remove(hostOrIp);
        } else {
            unreachable.add(hostOrIp);
        }
    }

    public synchronized void reset() {
        sources.clear();
        unreachable.clear();
    }

    /** Duration of the source, or a negative error code as a player reports it. */
    synchronized int open(String url, String cdnIp) {
        String address = cdnIp != null && !cdnIp.isEmpty() ? cdnIp : (url == null ? null : Uri.parse(url).getHost());
        if (address == null || unreachable.contains(address)) {
            return ERROR_TIMEOUT;
        }
        Integer duration = sources.get(url);
        return duration == null ? ERROR_NOT_FOUND : duration;
    }
}
