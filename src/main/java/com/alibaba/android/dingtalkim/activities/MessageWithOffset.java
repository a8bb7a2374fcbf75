package com.alibaba.android.dingtalkim.activities;

/**
 * The form OffsetResolveCallback builds; it is the screen's MessageWithOffset, so the anchor
 * code that reads ChatMsgActivity.MessageWithOffset gets it.
 */
public class MessageWithOffset extends ChatMsgActivity.MessageWithOffset {
}
