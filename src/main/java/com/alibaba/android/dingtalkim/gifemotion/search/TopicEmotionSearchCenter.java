package com.alibaba.android.dingtalkim.gifemotion.search;

/** Holds the callbacks of the emotion search panel. */
public final class TopicEmotionSearchCenter {
    private TopicEmotionSearchCenter() {
    }

    public interface TopicEmotionSearchListener {
        void onTopicEmotionSearchSent();

        void onDynamicEmotionSearchShowed();

        void onImeVisibleChanged(boolean visible);
    }
}
