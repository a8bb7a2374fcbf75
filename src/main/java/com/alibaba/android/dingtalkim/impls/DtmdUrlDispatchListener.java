/*
 * Its only job is logging. DtmdUrlConversationCallback builds it with a reference to itself; it
 * receives the dispatcher's outcome and writes a log line when there was no result.
 */
package com.alibaba.android.dingtalkim.impls;

import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;

import unnamed.ImLogger;
import unnamed.StringUtils2;

/**
 * Logs a failed markdown URL dispatch. resCode is ignored, and a dispatch that has a result does
 * nothing here.
 */
final class DtmdUrlDispatchListener implements MdUrlDispatcher.DispatchResultListener {
    final DtmdUrlConversationCallback outer;

    DtmdUrlDispatchListener(DtmdUrlConversationCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDispatchResultGet(int resCode, boolean hasResult) {
        if (!hasResult) {
            ImLogger.log("im", null, StringUtils2.concat("handleDtmdUrl-->dispatchMdUrl fail"));
        }
    }
}
