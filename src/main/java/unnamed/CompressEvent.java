/*
 * An event that announces itself: constructing a CompressEvent sends it straight to every
 * registered listener.
 */
package unnamed;

import com.alibaba.laiwang.photokit.compress.CompressEventType;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A compress event; creating one delivers it to the registered listeners on the calling thread.
 */
public class CompressEvent {

    /** Receives compress events. */
    public interface Listener {
        void onCompressEvent(CompressEvent event);
    }

    private static final CopyOnWriteArrayList<Listener> sListeners = new CopyOnWriteArrayList<>();

    public final CompressRequest request;
    public final CompressEventType type;

    public CompressEvent(CompressRequest request, CompressEventType type) {
        // Both fields are set before the loop, so listeners never see a half-built event.
        this.request = request;
        this.type = type;
        // Delivery is synchronous over a copy-on-write snapshot: listeners added meanwhile miss
        // this event, and an exception from one escapes the constructor.
        for (Listener listener : sListeners) {
            listener.onCompressEvent(this);
        }
    }

    public static void register(Listener listener) {
        // addIfAbsent keeps each listener only once.
        sListeners.addIfAbsent(listener);
    }

    public static void unregister(Listener listener) {
        sListeners.remove(listener);
    }
}
