package com.alibaba.android.mozisdk.mozi.cache;

/**
 * Told of each lookup in one cache.
 */
public interface MoziCacheObserver {
    void onHit();

    void onMiss();

    interface Factory {
        MoziCacheObserver create(Class<?> entryClazz);
    }
}
