/*
 * Immutable value holding a message's content type, text and media url. It is used both when
 * building messages and when merging server records.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * What a message carries: its content type (1 text, 2 image, 3 merged messages, 4 video, 5 drive
 * file, 6 name card, 7 mail, 8 link), text and media url.
 */
public final class MessageContent implements Serializable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MERGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FILE = 5;
    public static final int TYPE_NAME_CARD = 6;
    public static final int TYPE_MAIL = 7;
    public static final int TYPE_LINK = 8;

    /**
     * The type is not checked against the constants. buildMessage passes any int through as it is.
     */
    private final int type;
    private final String text;
    /**
     * For an image, this can be a local file path, which IMClient uploads under that same string
     * when sending.
     */
    private final String url;

    public MessageContent(int type, String text, String url) {
        this.type = type;
        this.text = text;
        this.url = url;
    }

    public int type() {
        return type;
    }

    public String text() {
        return text;
    }

    public String url() {
        return url;
    }
}
