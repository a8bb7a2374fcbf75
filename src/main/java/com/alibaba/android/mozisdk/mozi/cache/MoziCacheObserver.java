/*
 * The factory is given the entry class, so each cached type can get its own observer.
 */
package com.alibaba.android.mozisdk.mozi.cache;

/**
 * An observer of one cache, made by the factory the pool is given.
 */
public interface MoziCacheObserver {
    interface Factory {
        MoziCacheObserver create(Class<?> entryClazz);
    }
}
