/*
 * Connects the IM conversation service to the list fragment. start registers for change events and
 * loads, each change event loads again, and stop unregisters. A load copies the result and lets
 * the realm filter drop raw conversations. It then wraps the rest for display, lets the filter
 * drop display items too, and loads contact names before handing the list over. A failed load
 * shows an empty list.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ContactNames;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.IMRealmUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the conversation list for the list screen, less what the realm rules hide, and reloads it
 * whenever the IM client reports a change.
 */
public class SessionPresenterV4 implements ConversationChangeListener {

    /** List settings from the remote configuration. */
    public static final class Config {
        private final boolean anchorCustomLastMsg;

        Config(boolean anchorCustomLastMsg) {
            this.anchorCustomLastMsg = anchorCustomLastMsg;
        }

        /** Whether the chat page opens anchored at the latest message. */
        public boolean needAnchorCustomLastMsg() {
            return anchorCustomLastMsg;
        }
    }

    private final SessionFragmentImplV4 view;

    SessionPresenterV4(SessionFragmentImplV4 view) {
        this.view = view;
    }

    public Config getConfig() {
        // A new Config is built on every call, so the remote value is read again each time a chat
        // intent is filled in.
        return new Config(GaeaConfigInterface.getInstance().getBoolean(Module.IM.getValue(),
                "anchor_custom_last_msg", false, false));
    }

    void start() {
        // Registering before loading means a change during the first load starts another load
        // instead of being missed.
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(this);
        load();
    }

    void stop() {
        IMEngine.getIMService(ConversationService.class).removeConversationChangeListener(this);
    }

    @Override
    public void onConversationsChanged() {
        load();
    }

    void load() {
        // Each change event starts its own load; nothing here cancels an earlier one.
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                // Copying keeps the filter from changing the service's own list; a null result
                // becomes an empty list.
                List<Conversation> list = result == null ? new ArrayList<>() : new ArrayList<>(result);
                // A null filter hides nothing, and both filter steps are skipped.
                IMInterface.ConversationFilter filter = IMRealmUtils.withRealmFilter(null);
                if (filter != null) {
                    filter.filter(list);
                }
                List<DingtalkConversation> shown = new ArrayList<>();
                for (Conversation conversation : list) {
                    shown.add(DingtalkConversation.castToDisplay(conversation));
                }
                if (filter != null) {
                    // The second pass checks the display wrappers, so items are filtered again
                    // after conversion.
                    filter.filterDisplay(shown);
                }
                List<Long> peers = new ArrayList<>();
                for (DingtalkConversation item : shown) {
                    // Every shown row contributes one id, parsed from its conversation id, in row
                    // order.
                    peers.add(ConversationUtils.parseUserId(item.mConversation.conversationId()));
                }
                // The fragment gets the list only when ContactNames.load runs this callback.
                ContactNames.load(peers, () -> view.showConversations(shown));
            }

            @Override
            public void onException(String code, String reason) {
                // On error the list shown is cleared rather than kept.
                view.showConversations(new ArrayList<>());
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        });
    }
}
