/*
 * generate quotes this text in place of the whole message when it is non-empty.
 */
package com.alibaba.android.dingtalkim.imtools.reply;

import java.io.Serializable;

/** The part of a message's text that a reply quotes. */
public class PartialReplyObject implements Serializable {
    public String text;
}
