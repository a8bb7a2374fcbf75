/*
 * The second stage of getting an encrypted image thumbnail. The first stage's path arrives here,
 * yet on success the outer callback receives the image key, not the path. The key is checked,
 * answered at once from ImageMagician's cache, or handed with the path to a background
 * FillImageCacheRunnable. CallbackUtils delivers every result to the outer callback.
 */
package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import unnamed.ActivityStateChecker;

final class EncryptImageThumbCallback implements Callback<String> {
    final Callback callback;
    final ImageMagician magician;
    final String key;
    final IMInterfaceImpl impl;

    EncryptImageThumbCallback(IMInterfaceImpl impl, String key, Callback callback, ImageMagician magician) {
        this.impl = impl;
        this.key = key;
        this.callback = callback;
        this.magician = magician;
    }

    /**
     * The first stage's progress is not passed on.
     */
    public final void onProgress(String str, int i) {
    }

    /**
     * An empty key fails with code "408" before anything else. A key that is already cached
     * succeeds at once, and the path is not used.
     */
    public final void onSuccess(String path) {
        String str = path;
        if (TextUtils.isEmpty(this.key)) {
            CallbackUtils.onException(this.callback, "408", "found no image key");
        } else if (this.magician.hasImageCache(this.key)) {
            CallbackUtils.onSuccess(this.callback, this.key);
        } else {
            // Fill the image cache off the calling thread
            ActivityStateChecker.createThread("getEncryptImageThumb").start(new FillImageCacheRunnable(this, str));
        }
    }

    /**
     * Errors from fetching the path are forwarded unchanged.
     */
    public final void onException(String code, String reason) {
        CallbackUtils.onException(this.callback, code, reason);
    }
}
