/*
 * The second step of handling a markdown URL. Once the lookup hands back a conversation, it builds
 * MdParams from the context, that conversation, the URL's mid and the whole URL, then gives them
 * to MdUrlDispatcher. A DtmdUrlDispatchListener made from this callback hears the dispatch result.
 * The raw Callback type delivers the result as Object, so it is cast to Conversation.
 */
package com.alibaba.android.dingtalkim.impls;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.BooleanUtils;
import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Callback for fetching the conversation a markdown URL refers to. On success the URL is
 * dispatched with that conversation.
 */
final class DtmdUrlConversationCallback implements Callback {
    final IMInterfaceImpl impl;
    final Uri uri;
    final Context context;

    DtmdUrlConversationCallback(IMInterfaceImpl impl, Uri uri,
            Context context) {
        this.impl = impl;
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object data) {
        Conversation conversation = (Conversation) data;
        if (conversation == null) {
            // A null conversation and a lookup failure are both only logged, and the URL is then
            // not dispatched.
            ImLogger.log("im", null, StringUtils2.concat("handleDtmdUrl-->Conversation is null"));
            return;
        }
        // getQueryParameter returns null when the URL has no mid; that value goes to parseLong
        // together with the fallback. The full URL, query included, is still passed on.
        String queryParameter = this.uri.getQueryParameter("mid");
        // -1L is the fallback message id given to parseLong for the "mid" query parameter.
        MdUrlDispatcher.dispatch(new MdParams.Builder(this.context).setConversation(conversation).setMessageId(BooleanUtils.parseLong(queryParameter, -1L)).setUrl(this.uri.toString())
                .setDispatchResultListener(new DtmdUrlDispatchListener(this)).params);
    }

    @Override
    public final void onException(String code, String reason) {
        ImLogger.log("im", null, StringUtils2.concat("handleDtmdUrl-->getConversation exception, code:  ", code, ", msg:", reason));
    }

    /**
     * Progress is ignored; only success or failure matters.
     */
    @Override
    public final void onProgress(Object data, int progress) {
    }
}
