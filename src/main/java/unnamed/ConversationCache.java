/*
 * Holds one process-wide copy of the conversation list. refresh asks the IM conversation service
 * for the list asynchronously, and the Loaded callback swaps in a copy on success while failures
 * are only logged. reset empties the list. The field is volatile and is always replaced whole,
 * never changed in place, so a reader sees either the old list or the new one.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's conversation list as last loaded from the IM client.
 */
public final class ConversationCache {
    private static final ConversationCache INSTANCE = new ConversationCache();
    private volatile List<Conversation> conversations = new ArrayList<>();

    public static ConversationCache getInstance() {
        return INSTANCE;
    }

    /** Loads the list again, after the messages moved to other databases. */
    public void refresh() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Loaded());
    }

    public void reset() {
        conversations = new ArrayList<>();
    }

    final class Loaded implements Callback<List<Conversation>> {
        @Override
        public void onSuccess(List<Conversation> list) {
            // Copying the delivered list means later changes the SDK makes to its own list do not
            // reach this cache.
            conversations = new ArrayList<>(list);
        }

        @Override
        public void onException(String code, String reason) {
            TransferLog.log("[TransferService]", "conversation refresh failed: %s %s", code, reason);
        }

        @Override
        public void onProgress(List<Conversation> list, int progress) {
        }
    }
}
