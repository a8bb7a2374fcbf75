// Stand-in for the RTC media engine's cache contract (org.webrtc.mozi.cache): a store of reusable entries.
package org.webrtc.mozi.cache;

public interface Cache<T extends Cache.Entry> {

    /** Keeps an entry for reuse; false when the cache refuses it. */
    boolean put(T entry);

    /** A cached entry, or null when none is left. */
    T take();

    /** Releases and drops every entry. */
    void clear();

    interface Entry {
        void release();
    }
}
