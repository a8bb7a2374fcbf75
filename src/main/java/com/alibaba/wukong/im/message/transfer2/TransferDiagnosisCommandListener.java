/*
 * Runs a transfer diagnosis when a command arrives. onReceived logs the command, reads cid and
 * size from its JSON params and hands a task to the shared executor. On the executor's thread, the
 * task checks that the current account has a loaded transfer context whose config enables
 * diagnosis. Only then does it call TransferDiagnosis.run.
 */
package com.alibaba.wukong.im.message.transfer2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.protocol.util.StringUtils;

import unnamed.ExecutorHolder;
import unnamed.TransferLog;
import unnamed.TransferDbContext;
import unnamed.TransferDiagnosis;
import unnamed.NumberParser;
import unnamed.WkCommand;
import unnamed.WkCommandListener;

/**
 * Command handler that runs TransferDiagnosis for one conversation. It does this only if the
 * current account's config enables diagnosis.
 */
public final class TransferDiagnosisCommandListener extends WkCommandListener {
    /**
     * The task reads the per-account contexts from here, keyed by open id.
     */
    final MessageMultiDBManager manager;

    public TransferDiagnosisCommandListener(MessageMultiDBManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public final void onReceived(WkCommand cmd) {
        // A null command is ignored without logging.
        if (cmd == null) {
            return;
        }
        TransferLog.log("[TransferService]", StringUtils.getAppendString("receive Wk Cmd:", cmd.name, ",params=", cmd.params));
        // A parse failure, missing params or a rejected task is caught below and logged, not
        // passed to the caller.
        try {
            JSONObject jsonObject = JSON.parseObject(cmd.params);
            // A missing cid stays null and is passed on as it is.
            final String cid = jsonObject.getString("cid");
            // 50 is passed as the fallback size for a missing or unparsable value.
            final int size = NumberParser.parse(jsonObject.getString("size"), 50);
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Account and config are read when the task runs, not when the command
                    // arrives. With no loaded context for that account, nothing happens.
                    long openId = AuthService.getInstance().getOpenId();
                    TransferDbContext dbContext = manager.contextsByOpenId.get(openId);
                    if (dbContext != null && dbContext.config.isEnableTransferDiagnosis()) {
                        TransferDiagnosis.run(cid, size);
                    }
                }
            };
            // The holder is initialised before the executor is fetched, and the diagnosis runs off
            // the calling thread.
            ExecutorHolder.init();
            ExecutorHolder.getExecutor().execute(run);
        } catch (Throwable throwable) {
            TransferLog.log("[TransferService]", "MessageMultiDBManager：receive Wk Cmd error", throwable);
        }
    }
}
