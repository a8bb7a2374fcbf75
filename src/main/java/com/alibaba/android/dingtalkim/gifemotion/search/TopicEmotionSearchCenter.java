/*
 * Keeps no results, unlike TopicEmotionCenter: search returns the server's map straight to the
 * caller and tells the listener after each search. send passes the url to the sender, then tells
 * the listener. Nothing here switches threads, so listeners run on the caller's thread.
 */
package com.alibaba.android.dingtalkim.gifemotion.search;

import com.alibaba.android.dingtalkim.activities.MessageSender;

import java.util.Map;

import unnamed.TopicEmotionServer;

/** Searches the topic (GIF) emotions by a word typed in the GIF tab, and sends a found one. */
public final class TopicEmotionSearchCenter {
    private final TopicEmotionSearchListener listener;

    public TopicEmotionSearchCenter(TopicEmotionSearchListener listener) {
        this.listener = listener;
    }

    /** The GIFs (name to url) whose name holds the keyword. */
    public Map<String, String> search(String keyword) {
        Map<String, String> found = TopicEmotionServer.get().search(keyword);
        listener.onDynamicEmotionSearchShowed();
        return found;
    }

    public void send(MessageSender sender, String url) {
        sender.sendImage(url);
        listener.onTopicEmotionSearchSent();
    }

    public interface TopicEmotionSearchListener {
        void onTopicEmotionSearchSent();

        void onDynamicEmotionSearchShowed();

        void onImeVisibleChanged(boolean visible);
    }
}
