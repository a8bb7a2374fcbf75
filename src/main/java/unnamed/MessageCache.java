/*
 * Process-wide map of messages keyed by conversation id and message id joined with a slash. For
 * example, cid c1 and mid 5 give the key c1/5.
 */
package unnamed;

import com.alibaba.wukong.im.message.MessageImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages read from the local store, by "cid/mid".
 */
public final class MessageCache {
    private static final MessageCache INSTANCE = new MessageCache();
    /**
     * A concurrent map lets threads put and get without extra locking, and reset empties it for
     * everyone.
     */
    private final Map<String, MessageImpl> messages = new ConcurrentHashMap<>();

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    MessageImpl get(String cid, long mid) {
        return messages.get(cid + "/" + mid);
    }

    void put(MessageImpl message) {
        messages.put(message.cid + "/" + message.mid, message);
    }

    public void reset() {
        messages.clear();
    }
}
