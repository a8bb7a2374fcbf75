/*
 * Runnable that stores the image at path in the outer callback's magician cache under the outer
 * key and then signals success with that key through CallbackUtils. All state except path is read
 * from the outer EncryptImageThumbCallback when run executes.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.CallbackUtils;

final class FillImageCacheRunnable implements Runnable {
    final EncryptImageThumbCallback outer;
    /**
     * Local image file used to fill the cache; it is read only inside run.
     */
    final String path;

    FillImageCacheRunnable(EncryptImageThumbCallback outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    /**
     * Runs on a worker thread. The callback gets the key only after the cache has been filled.
     */
    public final void run() {
        this.outer.magician.fillImage2Cache(this.outer.key, this.path);
        CallbackUtils.onSuccess(this.outer.callback, this.outer.key);
    }
}
