/*
 * Parses the link from MdParams. A sendMessage link with content is sent as a text message, and
 * the listener, if set, is always told the outcome.
 */
package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageService;

/**
 * Runs the action of a markdown link. "sendMessage?content=..." sends the content into the
 * link's conversation; other actions are not handled.
 */
public final class MdUrlDispatcher {
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNHANDLED = 1;

    /** Hears whether the link was handled. */
    public interface DispatchResultListener {
        void onDispatchResultGet(int resCode, boolean hasResult);
    }

    private MdUrlDispatcher() {
    }

    public static void dispatch(MdParams params) {
        Uri uri = params.url == null ? null : Uri.parse(params.url);
        boolean handled = false;
        // The action is the last path segment, so "x/sendMessage?content=hi" matches. A null
        // conversation leaves the link unhandled.
        if (uri != null && params.conversation != null && "sendMessage".equals(uri.getLastPathSegment())) {
            String content = uri.getQueryParameter("content");
            if (!TextUtils.isEmpty(content)) {
                // The message is sent with a null callback, so handled only means the send was
                // started.
                IMEngine.getIMService(MessageService.class).buildTextMessage(content, null)
                        .sendTo(params.conversation, null);
                handled = true;
            }
        }
        if (params.listener != null) {
            // hasResult is true only together with RESULT_OK.
            params.listener.onDispatchResultGet(handled ? RESULT_OK : RESULT_UNHANDLED, handled);
        }
    }
}
