/*
 * Implements the engine's CachePool by keeping one MoziCache per entry class, created on first
 * request and shared by later callers. Whether a class may be cached is asked from the supplied
 * Config, and positive answers are memoized. evict drops and clears a single class's cache, and
 * clear drops and clears them all.
 */
package com.alibaba.android.mozisdk.mozi.cache;

import androidx.collection.SimpleArrayMap;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;
import org.webrtc.mozi.cache.CachePool;

import unnamed.MoziCache;

public final class MoziCachePool implements CachePool {

    static final String TAG = "MoziCachePool";

    private final SimpleArrayMap<Class<? extends Cache.Entry>, Boolean> cacheableByClass = new SimpleArrayMap<>();
    private final Map<Class<? extends Cache.Entry>, Cache<? extends Cache.Entry>> caches = new ConcurrentHashMap<>();
    private final Config config;
    private final MoziCacheObserver.Factory observerFactory;

    public MoziCachePool(Config config, MoziCacheObserver.Factory observerFactory) {
        this.config = config;
        this.observerFactory = observerFactory;
    }

    @Override
    public final <T extends Cache.Entry> boolean cacheable(Class<T> entryClazz) {
        if (entryClazz == null || config == null) {
            return false;
        }
        synchronized (cacheableByClass) {
            Boolean cached = cacheableByClass.get(entryClazz);
            // Only positive answers are memoized; a false from Config is not stored, so Config is
            // asked again on every later call for that class.
            if (cached != null) { return cached; }
        }
        boolean result = config.cacheable(entryClazz);
        if (result) {
            synchronized (cacheableByClass) {
                cacheableByClass.put(entryClazz, true);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final <T extends Cache.Entry> Cache<T> cache(Class<T> entryClazz) {
        // A lock-free get serves the common case; the second get inside the lock makes sure that
        // two racing callers create only one MoziCache for a class.
        Cache cache = caches.get(entryClazz);
        if (cache == null) {
            synchronized (caches) {
                cache = caches.get(entryClazz);
                if (cache == null) {
                    cache = new MoziCache<>(entryClazz, observerFactory);
                    caches.put(entryClazz, cache);
                    DDLog.d(TAG, "create cache for: " + entryClazz);
                }
            }
        }
        @SuppressWarnings("unchecked") Cache<T> result = (Cache<T>) cache;
        return result;
    }

    @Override
    public final void evict(Class<? extends Cache.Entry> entryClazz) {
        Cache cache = caches.remove(entryClazz);
        if (cache != null) {
            DDLog.d(TAG, "evict cache for: " + entryClazz);
            cache.clear();
        }
    }

    @Override
    public final void clear() {
        // Returning early when nothing is cached avoids taking the lock.
        if (caches.isEmpty()) {
            return;
        }
        synchronized (caches) {
            // ConcurrentHashMap allows removal while iterating its key set; the null check covers
            // an entry that evict removed at the same time, since evict does not take this lock.
            for (Class<? extends Cache.Entry> cacheKey : caches.keySet()) {
                Cache cache = caches.remove(cacheKey);
                if (cache != null) {
                    DDLog.d(TAG, "clear cache for: " + cacheKey);
                    cache.clear();
                }
            }
        }
    }


    public interface Config {
        boolean cacheable(Class<? extends Cache.Entry> entryClazz);
    }
}
