/*
 * Callback for the end of an image request, given the image path and either the bitmap or a
 * failure reason.
 */
package com.alibaba.dingtalk.magicmedia.image.request;

import android.graphics.Bitmap;

/**
 * Told when an image request ends.
 */
public interface RequestEventListener {
    void onRequestFinished(String imagePath, Bitmap bitmap);

    void onRequestFailed(String imagePath, String reason);
}
