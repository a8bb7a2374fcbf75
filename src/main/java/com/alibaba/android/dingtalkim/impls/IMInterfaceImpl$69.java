package com.alibaba.android.dingtalkim.impls;

import android.text.TextUtils;

import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import unnamed.ActivityStateChecker;

final class IMInterfaceImpl$69 implements Callback<String> {
    final Callback val$callback;
    final ImageMagician val$magician;
    final String val$key;
    final IMInterfaceImpl this$0;

    IMInterfaceImpl$69(IMInterfaceImpl iMInterfaceImpl, String str, Callback callback, ImageMagician imageMagician) {
        this.this$0 = iMInterfaceImpl;
        this.val$key = str;
        this.val$callback = callback;
        this.val$magician = imageMagician;
    }

    public final void onProgress(String str, int i) {
    }

    /**
     * An empty key fails with code "408" before anything else. A key that is already cached
     * succeeds at once, and the path is not used.
     */
    public final void onSuccess(String path) {
        String str = path;
        if (TextUtils.isEmpty(this.val$key)) {
            CallbackUtils.onException(this.val$callback, "408", "found no image key");
        } else if (this.val$magician.hasImageCache(this.val$key)) {
            CallbackUtils.onSuccess(this.val$callback, this.val$key);
        } else {
            // Fill the image cache off the calling thread
            ActivityStateChecker.createThread("getEncryptImageThumb").start(new IMInterfaceImpl$69$1(this, str));
        }
    }

    /**
     * Errors from fetching the path are forwarded unchanged.
     */
    public final void onException(String code, String reason) {
        CallbackUtils.onException(this.val$callback, code, reason);
    }
}
