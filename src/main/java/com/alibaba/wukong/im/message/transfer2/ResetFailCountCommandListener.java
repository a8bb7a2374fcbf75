/*
 * Finds the transfer context kept by the manager for the signed-in open id and clears its failure
 * counter in that context's preferences. The command's params are logged, but nothing in them is
 * read.
 */
package com.alibaba.wukong.im.message.transfer2;

import com.alibaba.wukong.auth.AuthService;
import com.laiwang.protocol.util.StringUtils;

import unnamed.TransferLog;
import unnamed.TransferDbContext;
import unnamed.WkCommand;
import unnamed.WkCommandListener;

/**
 * Command handler that sets pre_transfer_failed_v3 to 0 for the current account. It does nothing
 * if no context is loaded for that account.
 */
public final class ResetFailCountCommandListener extends WkCommandListener {
        final MessageMultiDBManager manager;

        public ResetFailCountCommandListener(MessageMultiDBManager manager, String name) {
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
            // The open id is read when the command arrives, so only a context for the account
            // signed in at that moment is found.
            long openId = AuthService.getInstance().getOpenId();
            // Only the manager's contextsByOpenId map is used, keyed by open id.
            TransferDbContext transferDbContext = manager.contextsByOpenId.get(openId);
            if (transferDbContext != null) {
                // Runs on the callback thread, unlike the other handlers. apply writes
                // asynchronously.
                transferDbContext.prefs.edit().putInt("pre_transfer_failed_v3", 0).apply();
            }
        }
}
