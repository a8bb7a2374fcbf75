/*
 * Resets one account's transfer progress. It stops the scheduler of the manager's state machine
 * right away, then on the shared executor drops the progress table and clears the progress and
 * timing keys from the account's preferences. The params are logged but not read, and the account
 * is the one signed in when the command arrives. Nothing here restarts the scheduler.
 */
package com.alibaba.wukong.im.message.transfer2;

import com.alibaba.bee.DBManager;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.protocol.util.StringUtils;

import unnamed.ExecutorHolder;
import unnamed.TransferLog;
import unnamed.TransferDbContext;
import unnamed.WkCommand;
import unnamed.WkCommandListener;

/**
 * Command handler that resets transfer progress for the current account. It cancels the scheduler,
 * then drops the progress table and removes the progress keys from prefs on the executor.
 */
public final class ResetProgressCommandListener extends WkCommandListener {
    final MessageMultiDBManager manager;

    public ResetProgressCommandListener(MessageMultiDBManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public final void onReceived(WkCommand cmd) {
        // A null command is dropped without being logged.
        if (cmd == null) {
            return;
        }
        TransferLog.log("[TransferService]", StringUtils.getAppendString("receive Wk Cmd:", cmd.name, ",params=", cmd.params));
        long openId = AuthService.getInstance().getOpenId();
        TransferDbContext dbContext = manager.contextsByOpenId.get(openId);
        // With no context for the account, nothing is cancelled and nothing is cleared.
        if (dbContext != null) {
            // Cancelled synchronously, before the clearing task is queued, so the scheduler is
            // stopped first.
            manager.transferStateMachine.transferScheduler.cancel();
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // Failures are caught inside the task because it runs outside onReceived. A
                    // failed DROP skips the prefs edit, so the counters stay.
                    try {
                        // IF EXISTS lets a repeated reset succeed when the table is already gone.
                        DBManager.getInstance().execRaw(dbContext.transferDbName, "DROP TABLE IF EXISTS tb_transfer_progress");
                        // Only progress and timing keys are removed; other keys such as
                        // pre_transfer_failed_v3 are kept. apply writes asynchronously.
                        dbContext.prefs.edit().remove("transfer_finish").remove("total_count").remove("transfer_count").remove("total_msg_cnt").remove("transfer_msg_cnt").remove("finish_transfer_time").remove("transfer_times").remove("transfer_service_cost").remove("first_transfer_time").apply();
                        TransferLog.log("[TransferService]", "reset msg transfer staus");
                    } catch (Exception e) {
                        TransferLog.log("[TransferService]", "MessageMultiDBManager：receive Wk Cmd error", e);
                    }
                }
            };
            // init runs before getExecutor, as in the mark-gap handler.
            ExecutorHolder.init();
            ExecutorHolder.getExecutor().execute(run);
        }
    }
}
