/*
 * Pool of reusable entries. put accepts only instances of the entry class and pushes them on a
 * stack, so take returns the newest. A null put fails the class check and returns false.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.cache.MoziCacheObserver;

import java.util.ArrayDeque;

import org.webrtc.mozi.cache.Cache;

/**
 * Reusable engine entries of one class, last in first out.
 */
public class MoziCache<T extends Cache.Entry> implements Cache<T> {

    private final Class<T> entryClazz;
    private final ArrayDeque<T> entries = new ArrayDeque<>();

    public MoziCache(Class<T> entryClazz, MoziCacheObserver.Factory factory) {
        this.entryClazz = entryClazz;
    }

    @Override
    public synchronized boolean put(T entry) {
        if (!entryClazz.isInstance(entry)) {
            return false;
        }
        entries.push(entry);
        return true;
    }

    @Override
    public T take() {
        return pollLocked();
    }

    @Override
    public void clear() {
        // Entries are popped one lock at a time and released outside the lock. An entry put while
        // clear is running is drained and released too.
        T entry;
        while ((entry = pollLocked()) != null) {
            entry.release();
        }
    }

    private synchronized T pollLocked() {
        return entries.poll();
    }
}
