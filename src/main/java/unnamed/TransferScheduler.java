/*
 * Worker driven by the transfer state machine. load builds the progress rows, stores the remaining
 * total and then reports LOAD_SUCC or LOAD_FAIL. Each transferNext copies one batch and posts the
 * reused next event to run again. Progress counters are written to the context's prefs, and any
 * failure reports the error and ends the machine.
 */
package unnamed;

import com.alibaba.wukong.im.message.transfer2.state.TransferEvent;

/**
 * Moves the messages left after the pre-transfer, one batch per TRANSFER_NEXT, from the cursor
 * saved for each conversation downwards; the cursor is saved after each batch, so a stopped round
 * goes on from there. When nothing is left it marks the transfer done and ends the machine.
 */
public final class TransferScheduler {
    static final int BATCH = 100;

    private final TransferDbContext config;
    private final StateMachine<TransferEvent> stateMachine;
    /**
     * A single reused event instance, so cancel can remove it from the queue by identity.
     */
    private final TransferEvent next = new TransferEvent(TransferEvent.Event.TRANSFER_NEXT);
    /** A round is going; cancel stops it after the batch in hand. */
    public volatile boolean running;

    public TransferScheduler(TransferDbContext config, StateMachine<TransferEvent> stateMachine) {
        this.config = config;
        this.stateMachine = stateMachine;
    }

    public void cancel() {
        running = false;
        // Also drops the already queued next event, so no further batch starts.
        stateMachine.remove(next);
    }

    /** Finds what is left to move. */
    public void load() {
        try {
            // Rows are added before counting, so the total covers conversations that were never
            // started.
            config.rebuildProgress();
            long total = config.pendingMessageCount();
            config.prefs.edit().putLong("total_msg_cnt", total).apply();
            TransferLog.log("[TransferService]", "load: %s messages left", total);
            stateMachine.dispatch(new TransferEvent(TransferEvent.Event.LOAD_SUCC));
        } catch (RuntimeException e) {
            TransferLog.log("[TransferService]", "load failed", e);
            stateMachine.dispatch(new TransferEvent(TransferEvent.Event.LOAD_FAIL));
        }
    }

    public void transferNext() {
        // Set again on every batch, so a cancel holds only if it comes after this line.
        running = true;
        try {
            Object[] pending = config.nextPending();
            if (pending == null) {
                config.markDone();
                TransferLog.log("[TransferService]", "transfer finished");
                stateMachine.dispatch(new TransferEvent(TransferEvent.Event.END));
                return;
            }
            String cid = (String) pending[0];
            long[] copied = config.copyMessages(cid, (Long) pending[1], BATCH);
            // Fewer than BATCH rows means the conversation is exhausted; 30 left gives a count of
            // 30, which is marked done. Exactly 100 left is not marked done, so one more batch
            // copies 0, keeps the cursor and then marks it done.
            config.saveProgress(cid, copied[1], copied[0] < BATCH);
            // A running count of copied messages, alongside the total_msg_cnt that load stored.
            config.prefs.edit().putLong("transfer_msg_cnt", config.prefs.getLong("transfer_msg_cnt", 0) + copied[0]).apply();
        } catch (RuntimeException e) {
            TransferLog.log("[TransferService]", "transfer batch failed", e);
            ImErrorReporter.report(null, 201200004, "transfer batch failed", 24113, e);
            // A failed batch ends the round with END instead of retrying.
            running = false;
            stateMachine.dispatch(new TransferEvent(TransferEvent.Event.END));
            return;
        }
        // Checked after the batch, so a cancel during the batch stops the next dispatch.
        if (running) {
            stateMachine.dispatch(next);
        }
    }
}
