/*
 * Holds the immutable width-height pair that ImageUtils uses to classify chat images as long or
 * large.
 */
package com.alibaba.laiwang.photokit.rules;

/**
 * Image size rules for chat messages.
 */
public class ChatMsgImageCalculator {

    /** An image's pixel size. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
