/*
 * Collects what MdUrlDispatcher.dispatch needs: the link to run, the conversation that a
 * sendMessage link sends into, and a listener for the result. Builder fills a single MdParams that
 * it holds in its params field.
 */
package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/**
 * A markdown link to dispatch: the link, the message and conversation it sits in.
 */
public class MdParams {
    public Context context;
    public Conversation conversation;
    public long messageId;
    public String url;
    public MdUrlDispatcher.DispatchResultListener listener;

    /** Builds the params; the result is the public field params. */
    public static class Builder {
        /**
         * Every setter writes into this one object. Reusing a Builder after reading params
         * therefore changes the params already handed out.
         */
        public final MdParams params = new MdParams();

        public Builder(Context context) {
            params.context = context;
        }

        public Builder setConversation(Conversation conversation) {
            params.conversation = conversation;
            return this;
        }

        public Builder setMessageId(long messageId) {
            params.messageId = messageId;
            return this;
        }

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setDispatchResultListener(MdUrlDispatcher.DispatchResultListener listener) {
            params.listener = listener;
            return this;
        }
    }
}
