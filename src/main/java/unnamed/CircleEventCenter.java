/*
 * Process-wide publish/subscribe list for circle events: subscribers register on the default
 * instance, and post hands each event to them in registration order on the posting thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle's event bus: every registered subscriber gets each posted event, on the posting
 * thread.
 */
public final class CircleEventCenter {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final CircleEventCenter DEFAULT = new CircleEventCenter();

    /**
     * Copy-on-write, so post walks a snapshot: registering or unregistering during delivery
     * affects only later posts.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static CircleEventCenter getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        // A second registration of the same subscriber is ignored, so it gets each event once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // An exception from one subscriber leaves post and skips the rest.
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
