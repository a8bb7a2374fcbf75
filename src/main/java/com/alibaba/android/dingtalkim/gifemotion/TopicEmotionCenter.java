package com.alibaba.android.dingtalkim.gifemotion;

/** Holds the callbacks of the topic (GIF) emotion panel. */
public final class TopicEmotionCenter {
    private TopicEmotionCenter() {
    }

    public interface TopicEmotionCenterListener {
        void onTopicEmotionSent();

        void onTopicEmotionRefreshed();
    }
}
