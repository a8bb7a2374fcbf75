package com.alibaba.dingtalk.magicmedia.image.request;

/**
 * Told when an image request ends.
 */
public interface RequestEventListener {
}
