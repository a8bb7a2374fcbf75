/*
 * Parses the command's JSON params and checks both ids. It then queues a read-modify-write of one
 * stored message on the shared executor, so the command thread never touches the store. Every
 * outcome, including a parse failure, is only logged, and nothing answers the sender.
 */
package com.alibaba.wukong.im.message.transfer2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.message.MessageImpl;
import com.laiwang.protocol.util.StringUtils;

import unnamed.ExecutorHolder;
import unnamed.ImManager;
import unnamed.TransferLog;
import unnamed.NumberParser;
import unnamed.WkCommand;
import unnamed.WkCommandListener;

/**
 * Command handler that sets flag bits 4 and 2 on one stored message, identified by cid and mid.
 * The log calls this markGap.
 */
public final class MarkGapCommandListener extends WkCommandListener {
    final MessageMultiDBManager manager;

    /**
     * The name goes to the base command listener.
     */
    public MarkGapCommandListener(MessageMultiDBManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public final void onReceived(WkCommand cmd) {
        // A null command is dropped without being logged.
        if (cmd == null) {
            return;
        }
        // The raw params are logged before parsing, so bad input still leaves a trace.
        TransferLog.log("[TransferService]", StringUtils.getAppendString("receive Wk Cmd:", cmd.name, ",params=", cmd.params));
        try {
            JSONObject jsonObject = JSON.parseObject(cmd.params);
            final String cid = jsonObject.getString("cid");
            // -1 is the fallback, so a missing or bad mid fails the mid > 0 check and the command
            // is ignored. An empty cid is ignored too.
            final long mid = NumberParser.parse(jsonObject.getString("mid"), -1L);
            if (!TextUtils.isEmpty(cid) && mid > 0) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // The store read and write run on the shared executor, off the command
                        // callback thread.
                        MessageImpl message = ImManager.getInstance().getMessageStore().getMessage(cid, mid);
                        if (message != null) {
                            // OR keeps flag bits already set. The updateMessage result is only
                            // logged.
                            message.mFlag |= 4;
                            // Example: an mFlag of 1 becomes 1|4|2 = 7, and a flag that already
                            // holds both bits is unchanged.
                            message.mFlag |= 2;
                            boolean updateRet = ImManager.getInstance().getMessageStore().updateMessage(cid, message);
                            TransferLog.log("[TransferService]", "markGap:%s", updateRet);
                        } else {
                            TransferLog.log("[TransferService]", "markGap:message is null");
                        }
                    }
                };
                // The executor is initialised before it is fetched. The task runs later, so the
                // catch below covers only parsing and queuing, not the store work.
                ExecutorHolder.init();
                ExecutorHolder.getExecutor().execute(run);
            }
        } catch (Throwable throwable) {
            TransferLog.log("[TransferService]", "MessageMultiDBManager：receive Wk Cmd error", throwable);
        }
    }
}
