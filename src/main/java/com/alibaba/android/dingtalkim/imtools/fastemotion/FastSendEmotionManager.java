/*
 * Holds the state of emotion recommendations while the user types. Showing and hiding go through a
 * main-looper Handler, so handle updates shown and the RecommendView on the main thread, whichever
 * thread posts the message. dismissRecommend drops pending show messages before it posts a hide.
 * filterResult cleans a search result in place.
 */
package com.alibaba.android.dingtalkim.imtools.fastemotion;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import unnamed.EmotionSearchResult;

/**
 * Recommends emotions for the text being typed. Message 2 of its handler shows a list
 * (obj: the emotion names), message 3 hides it.
 */
public class FastSendEmotionManager {
    public static final int MSG_SHOW = 2;
    public static final int MSG_DISMISS = 3;

    public final RecommendSearchHelper recommendSearchHelper = new RecommendSearchHelper();
    public int cacheKeyMaxLength = 4;
    /** Emotions sent before after typing the key. */
    public final Map<String, List<String>> emotionCache = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handle);
    /** The emotions recommended now; empty when none are shown. */
    public final List<String> shown = new ArrayList<>();
    /** The view that shows the recommendations. */
    public RecommendView recommendView;

    /** Nothing turns the recommendations off. */
    public boolean isDisabled() {
        return false;
    }

    public void dismissRecommend() {
        // Queued shows are removed first so that a show posted earlier cannot reappear after the
        // hide.
        handler.removeMessages(MSG_SHOW);
        handler.sendEmptyMessage(MSG_DISMISS);
    }

    @SuppressWarnings("unchecked")
    private boolean handle(android.os.Message msg) {
        // Cleared on every message, so a hide, or a show whose obj is not a list, leaves it empty.
        shown.clear();
        if (msg.what == MSG_SHOW && msg.obj instanceof List) {
            shown.addAll((List<String>) msg.obj);
        }
        if (recommendView != null) {
            // A copy is passed, so the view does not hold the live list.
            recommendView.show(new ArrayList<>(shown));
        }
        // Returning true marks the message as handled.
        return true;
    }

    /** Drops empty and repeated names from a search result, in place. */
    public static void filterResult(EmotionSearchResult result) {
        if (result == null || result.emotions == null) {
            return;
        }
        // The LinkedHashSet keeps the first of each name, because add returns false for repeats.
        // Example: [a, "", a, b, null] becomes [a, b].
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        for (Iterator<String> it = result.emotions.iterator(); it.hasNext(); ) {
            String name = it.next();
            if (name == null || name.isEmpty() || !seen.add(name)) {
                it.remove();
            }
        }
    }

    /** Shows the recommended emotions; an empty list hides them. */
    public interface RecommendView {
        void show(List<String> emotions);
    }

    /** Keywords that map typed text to emotion names. */
    public static class RecommendSearchHelper {
        public boolean enabled = true;
        public int maxKeywordLength = 10;
        public final Map<String, List<String>> keywordMap = new HashMap<>();
    }
}
