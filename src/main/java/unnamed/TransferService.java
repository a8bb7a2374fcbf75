/*
 * Runs a message-database migration as a state machine on the given Looper, with six states:
 * initializing, pre-transfer, loading, idle, running and end. Events go into the machine through
 * dispatchEvent, and the current state's processMessage reacts by calling the worker, scheduler,
 * progress task or listener, then switching state with transitionTo. App lifecycle callbacks send
 * TO_BACKGROUND and TO_FOREGROUND events, so batch transfer steps only happen in the running
 * state, which is entered from idle on background and left for idle on foreground. Persisted flags
 * in the shared config decide, on entry to initializing, whether to roll back, resume, finish, or
 * wait.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;
import com.alibaba.wukong.im.message.transfer2.state.BaseTransferState;
import com.alibaba.wukong.im.message.transfer2.state.TransferEvent;
import com.laiwang.protocol.util.StringUtils;

public final class TransferService implements APPStateListener {
    /**
     * Gets pre-transfer success and failure callbacks; only EndState checks it for null before
     * use.
     */
    private final MessageMultiDBManager.ITransferListener listener;
    /**
     * Persisted flags and preferences, shared with the worker, scheduler, progress task and sync
     * service built below.
     */
    final TransferDbContext config;
    public final StateMachine<TransferEvent> stateMachine;

    public final PreTransferWorker transferWorker;
    public final TransferScheduler transferScheduler;
    final ProgressTask progressTask;
    final SyncDbService syncDbService;

    public TransferService(Looper looper, TransferDbContext config, MessageMultiDBManager.ITransferListener listener) {
        this.config = config;
        this.listener = listener;
        // Every state is registered under its getKey value, and transitionTo looks states up by
        // that key, so each state must be added here before any transition can reach it.
        stateMachine = new StateMachine<TransferEvent>(looper);
        stateMachine.addState(new InitializingState());
        stateMachine.addState(new PreTransferState());
        stateMachine.addState(new LoadingState());
        stateMachine.addState(new IdleState());
        stateMachine.addState(new RunningState());
        stateMachine.addState(new EndState());

        // All four helpers share the same config; the worker and scheduler also get the state
        // machine.
        transferWorker = new PreTransferWorker(looper, config, stateMachine, listener);
        transferScheduler = new TransferScheduler(config, stateMachine);
        progressTask = new ProgressTask(looper, config);
        syncDbService = new SyncDbService(looper, config);
    }

    @Override
    public final void onEnterBackground() {
        // Clears the scheduler's running flag before TO_BACKGROUND is dispatched, which may move
        // idle to running.
        transferScheduler.running = false;
        transferWorker.isForeground = false;
        dispatchEvent(TransferEvent.Event.TO_BACKGROUND);
    }

    @Override
    public final void onEnterForeground() {
        // The scheduler is cancelled here, and again in RunningState.exit when TO_FOREGROUND moves
        // running to idle.
        transferScheduler.cancel();
        transferWorker.isForeground = true;
        dispatchEvent(TransferEvent.Event.TO_FOREGROUND);
    }

    public final void transitionTo(BaseTransferState.State value) {
        TransferLog.log("[TransferService]", StringUtils.getAppendString("transitionTo:", value));
        // The enum's integer value is the same key each state returns from getKey.
        stateMachine.setState(stateMachine.getState(value.getValue()));
    }

    public final void dispatchEvent(TransferEvent.Event name) {
        stateMachine.dispatch(new TransferEvent(name));
    }

    /**
     * Reads the persisted flags once on entry and dispatches the event that moves the machine to
     * the matching state.
     */
    final class InitializingState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.INITIALIZING.getValue();
        }

        @Override
        public final void enter() {
            TransferLog.log("[TransferService]", StringUtils.getAppendString("TransferService.onInit:isPreTransferFinish=", config.isPreTransferFinish(),
                    ",isTransferFinish=", config.isTransferFinish(),",hasTransferSyncDb=",config.hasTransferSyncDb(),
                    ",hasDeletedOldDb=",config.hasDeletedOldDb(),
                    ",isRollbackFinish=",config.isRollbackFinish()));

            // Rollback wins over every other flag; in that branch neither the progress task nor
            // the lazy sync-db transfer is started.
            if (config.needRollback()) {
                TransferLog.log("[TransferService]", "TransferService.onInit:rollback");
                dispatchEvent(TransferEvent.Event.ROLLBACK);
            } else {
                // For example, pre-transfer finished but transfer not finished gives
                // PRE_TRANSFER_FINISH and LOADING; both finished gives END. The progress task
                // starts in both cases.
                if (config.isPreTransferFinish()) {
                    if (config.isTransferFinish()) {
                        TransferLog.log("[TransferService]", "TransferService.onInit: transferFinish");
                        // The old database file is deleted only when removal is configured and the
                        // sync db has moved. Marking it deleted stops later runs from deleting it
                        // again.
                        if(config.config.isRemoveOldDb() && config.hasTransferSyncDb() && !config.hasDeletedOldDb()) {
                            DbNameUtils.deleteFile(Doraemon.getContext().getDatabasePath(config.dbName));
                            config.markDeletedOldDb();
                        }

                        dispatchEvent(TransferEvent.Event.END);
                    } else {
                        TransferLog.log("[TransferService]", "TransferService.onInit: preTransferFinish ,ready to transfer");
                        dispatchEvent(TransferEvent.Event.PRE_TRANSFER_FINISH);
                    }
                    progressTask.start();
                } else {
                    // If pre-transfer is unfinished and under its failure limit, no event is sent
                    // and the machine stays here until START_PRE_TRANSFER arrives.
                    if (config.preTransferFailReachLimit()) {
                        TransferLog.log("[TransferService]", "TransferService.onInit: preTransferFailReachLimit");
                        dispatchEvent(TransferEvent.Event.END);
                    }
                }
                // Schedule the lazy sync db transfer unless it has already been done
                if (!syncDbService.config.hasTransferSyncDb()) {
                    // syncDbService is posted as a Runnable on its own handler and runs after the
                    // configured lazy interval.
                    syncDbService.handler.postDelayed(syncDbService, syncDbService.config.config.getLazyTransferInterval());
                } else {
                    TransferLog.log("[TransferService]", "SyncDbTransferService:hasTransferSyncDb");
                }
            }
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case ROLLBACK:
                    onRollback();
                    break;

                case START_PRE_TRANSFER:
                    transitionTo(State.PRE_TRANSFER);
                    break;

                case PRE_TRANSFER_FINISH:
                    transitionTo(State.LOADING);
                    break;

                case END:
                    transitionTo(State.END);
                    break;
            }
            // Every event returns false; any event type not listed is ignored.
            return false;
        }

        @Override
        public final void exit() {
        }

        /**
         * Runs once per rollback: it drops the progress table, removes the stored counters and
         * times, marks pre-transfer unfinished and writes the config version as rollback_finish.
         * It makes no state transition.
         */
        private void onRollback() {
            if (!config.isRollbackFinish()) {
                DBManager.getInstance().execRaw(config.transferDbName, "DROP TABLE IF EXISTS tb_transfer_progress");
                TransferLog.log("[TransferService]", "onRollback:markRollbackFinish");
                config.prefs.edit().putBoolean("pre_transfer_finish", false).remove("total_count")
                        .remove("transfer_count").remove("total_msg_cnt").remove("transfer_msg_cnt")
                        .remove("finish_transfer_time").remove("transfer_times")
                        .remove("transfer_service_cost").remove("first_transfer_time")
                        .putInt("rollback_finish", config.config.getVersion()).apply();
            }
        }
    }

    final class PreTransferState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.PRE_TRANSFER.getValue();
        }

        @Override
        public final void enter() {
            // Clears earlier transfer data before the worker starts a new pre-transfer.
            config.cleanup();
            transferWorker.startWork();
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case CANCEL:
                    listener.onPreTransferFail();
                    transitionTo(State.END);
                    break;

                case PRE_TRANSFER_FINISH:
                    // After the switch to loading, progress is reset and the IM executor, caches,
                    // stores and database are torn down and refreshed before the listener hears of
                    // success.
                    transitionTo(State.LOADING);
                    config.resetProgress();

                    ExecutorHolder.get().shutdown();
                    ImManager.getInstance().clearAll();
                    TransferCleaner.cleanup();
                    ImManager.getInstance().getMessageStore().clear();
                    ImManager.getInstance().getConversations().refresh();
                    ImManager.getInstance().getSyncManager().start();

                    ImManager.getInstance().getDatabase().close();
                    ConversationCache.getInstance().reset();
                    MessageCache.getInstance().reset();
                    listener.onPreTransferSuccess();
                    progressTask.start();
                    break;

                case PRE_TRANSFER_FAIL:
                    listener.onPreTransferFail();
                    // Each failure adds one to a persisted counter, so a stored value of 2 becomes
                    // 3.
                    int failCount = config.prefs.getInt("pre_transfer_failed_v3", 0);
                    config.prefs.edit().putInt("pre_transfer_failed_v3", failCount + 1).apply();
                    transitionTo(State.END);
                    break;
            }

            return false;
        }

        @Override
        public final void exit() {

        }
    }

    final class LoadingState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.LOADING.getValue();
        }

        @Override
        public final void enter() {
            transferScheduler.load();
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case LOAD_SUCC:
                    // Loaded while already in the background: no TO_BACKGROUND will come to leave IDLE.
                    transitionTo(transferWorker.isForeground ? State.IDLE : State.RUNNING);
                    break;

                // A load failure and an explicit END both end the transfer.
                case LOAD_FAIL:
                case END:
                    transitionTo(State.END);
                    break;
            }

            return false;
        }

        @Override
        public final void exit() {
        }
    }

    /**
     * Waits in the foreground; only TO_BACKGROUND leaves this state, so END and TRANSFER_NEXT are
     * ignored here.
     */
    final class IdleState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.IDLE.getValue();
        }

        @Override
        public final void enter() {
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case TO_BACKGROUND:
                    transitionTo(State.RUNNING);
                    break;
            }

            return false;
        }

        @Override
        public final void exit() {
        }
    }

    final class RunningState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.RUNNING.getValue();
        }

        @Override
        public final void enter() {
            // Clears the running flag and then queues TRANSFER_NEXT, so the first batch starts
            // through the event queue and not inside enter.
            transferScheduler.running = false;
            dispatchEvent(TransferEvent.Event.TRANSFER_NEXT);
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case TO_FOREGROUND:
                    transitionTo(State.IDLE);
                    break;

                case TRANSFER_NEXT:
                    // Each TRANSFER_NEXT asks the scheduler for one more transfer step.
                    transferScheduler.transferNext();
                    break;

                case END:
                    transitionTo(State.END);
                    break;
            }

            return false;
        }

        @Override
        public final void exit() {
            // Cancels the scheduler on every exit, whether to idle on foreground or to end.
            transferScheduler.cancel();
        }
    }

    /**
     * The last state: none of its handlers transition out.
     */
    final class EndState extends BaseTransferState {
        @Override
        public final int getKey() {
            return State.END.getValue();
        }

        @Override
        public final void enter() {
        }

        @Override
        public final boolean processMessage(Object o) {
            TransferEvent event = (TransferEvent) o;
            switch (event.type) {
                case START_PRE_TRANSFER:
                    // A late START_PRE_TRANSFER is handled only while the flag is enabled. It is
                    // logged and reported, and the listener, if set, gets a failure callback.
                    if(TransferFlags.isEnabled()) {
                        String msg = String.format("[TransferService]EndState.processMessage:START_PRE_TRANSFER,hasListener=%s",(listener != null));
                        TransferLog.log("[TransferService]", msg);
                        ImErrorReporter.report(null,201200003, msg, 24112, null, true);
                        if(listener != null){
                            listener.onPreTransferFail();
                        }
                    }
                    break;
            }

            return false;
        }

        @Override
        public final void exit() {
        }
    }

}
