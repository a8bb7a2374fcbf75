/*
 * Two renderers each track the last message id of the lists they are given, but only
 * primaryRenderer tells the shared listener. Set the listener before rendering, because changes
 * seen while it is null are not reported again.
 */
package com.alibaba.android.dingtalkim.imtools.scene;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Plays a conversation's scene animation when a message arrives that the renderer has not yet
 * seen; the listener is told as an animation starts.
 */
public class ChaosSceneRender {
    public final Renderer primaryRenderer = new Renderer();
    public final Renderer secondaryRenderer = new Renderer();
    private OnAnimationStatusListener listener;

    public void setOnAnimationStatusListener(OnAnimationStatusListener l) {
        listener = l;
    }

    public interface OnAnimationStatusListener {
        void onAnimationStart();
    }

    public final class Renderer {
        private long lastMessageId = -1;

        /** Plays once for each new latest message; the first list only sets the start. */
        public void render(List<Message> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            long id = messages.get(messages.size() - 1).messageId();
            // Example: ids 5 then 5 fire nothing, and a later 7 fires once. An empty or null list
            // leaves the stored id unchanged.
            boolean fresh = lastMessageId != -1 && id != lastMessageId;
            lastMessageId = id;
            if (fresh && listener != null && this == primaryRenderer) {
                listener.onAnimationStart();
            }
        }
    }
}
