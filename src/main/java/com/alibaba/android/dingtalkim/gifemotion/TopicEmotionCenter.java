/*
 * Keeps the last fetched GIF list and reports to one listener. refresh fetches on the calling
 * thread, then replaces the map's contents on the main thread, so main-thread readers never see a
 * half-filled map. send hands the url to the sender first and tells the listener after.
 */
package com.alibaba.android.dingtalkim.gifemotion;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkim.activities.MessageSender;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.TopicEmotionServer;

/**
 * The topic (GIF) emotions of the emotion panel's GIF tab: fetched from the emotion server, sent
 * as image messages; its listener hears when they are in and when one was sent.
 */
public final class TopicEmotionCenter {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TopicEmotionCenterListener listener;
    /** The GIFs, name to url, as last fetched (main thread). */
    public final Map<String, String> emotions = new LinkedHashMap<>();

    public TopicEmotionCenter(TopicEmotionCenterListener listener) {
        this.listener = listener;
    }

    /** Fetches the GIFs; the listener is told on the main thread once they are in. */
    public void refresh() {
        // An empty keyword is passed, and the call returns its map directly, so the calling thread
        // waits for the result.
        Map<String, String> fetched = TopicEmotionServer.get().search("");
        main.post(() -> {
            // Clearing first drops GIFs missing from the new fetch; LinkedHashMap keeps the order
            // the server returned.
            emotions.clear();
            emotions.putAll(fetched);
            listener.onTopicEmotionRefreshed();
        });
    }

    public void send(MessageSender sender, String url) {
        sender.sendImage(url);
        listener.onTopicEmotionSent();
    }

    public interface TopicEmotionCenterListener {
        void onTopicEmotionSent();

        void onTopicEmotionRefreshed();
    }
}
