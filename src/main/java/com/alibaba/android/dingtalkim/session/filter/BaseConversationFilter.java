/*
 * Gives subclasses one predicate, isFilter, and applies it to both realm filter steps. filter
 * drops raw conversations, and filterDisplay drops display wrappers by their underlying
 * conversation. Both change the given list in place.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Drops from a list the conversations isFilter picks.
 */
public abstract class BaseConversationFilter implements IMInterface.ConversationFilter {

    public abstract boolean isFilter(Conversation conversation);

    @Override
    public void filter(List<Conversation> conversations) {
        if (conversations != null) {
            conversations.removeIf(this::isFilter);
        }
    }

    @Override
    public void filterDisplay(List<DingtalkConversation> conversations) {
        if (conversations != null) {
            // Null entries stay in the list, and isFilter must cope with a null mConversation.
            conversations.removeIf(c -> c != null && isFilter(c.mConversation));
        }
    }
}
