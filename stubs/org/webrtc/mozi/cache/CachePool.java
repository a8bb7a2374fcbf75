// Stand-in for the RTC media engine's cache pool contract (org.webrtc.mozi.cache); the app serves it.
package org.webrtc.mozi.cache;

public interface CachePool {
    <T extends Cache.Entry> boolean cacheable(Class<T> entryClazz);

    <T extends Cache.Entry> Cache<T> cache(Class<T> entryClazz);

    void evict(Class<? extends Cache.Entry> entryClazz);

    void clear();
}
