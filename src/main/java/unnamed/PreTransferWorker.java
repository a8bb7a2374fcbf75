/*
 * Runs as a chain of tasks posted to the given looper: startWork marks the start and posts pass,
 * pass reloads the conversation list and posts step, and each step copies one conversation and
 * posts the next. cids and index are read and written only inside those tasks, while isForeground
 * and retryFlag may be set from other threads. Any runtime exception ends the chain with a single
 * failure dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;
import com.alibaba.wukong.im.message.transfer2.state.TransferEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The pre-transfer worker. The pre-transfer copies each conversation's newest messages from the
 * old database into its own one, one conversation per turn of the looper, reporting the share
 * done; a sync that arrives meanwhile (retryFlag) makes it go over the conversations again for
 * the new messages. Then it tells the state machine PRE_TRANSFER_FINISH, or PRE_TRANSFER_FAIL on
 * an error.
 */
public final class PreTransferWorker {
    /**
     * Messages copied per conversation in one pass; a copy returning fewer than this is saved as
     * complete.
     */
    static final int PRE_TRANSFER_COUNT = 50;

    private final Handler handler;
    private final TransferDbContext config;
    private final StateMachine<TransferEvent> stateMachine;
    private final MessageMultiDBManager.ITransferListener listener;
    public volatile boolean isForeground = true;
    /**
     * pass clears it before reading the list, so a sync that sets it during a pass causes one more
     * pass.
     */
    public final AtomicBoolean retryFlag = new AtomicBoolean(false);
    private List<String> cids = Collections.emptyList();
    private int index;

    public PreTransferWorker(Looper looper, TransferDbContext config, StateMachine<TransferEvent> stateMachine,
            MessageMultiDBManager.ITransferListener listener) {
        this.handler = new Handler(looper);
        this.config = config;
        this.stateMachine = stateMachine;
        this.listener = listener;
    }

    public void startWork() {
        config.markStart();
        // Posted so the work runs on the looper's thread instead of the caller's.
        handler.post(this::pass);
    }

    private void pass() {
        try {
            // Cleared before the list is read, so a sync arriving after this point is not lost.
            retryFlag.set(false);
            cids = config.oldConversations();
            index = 0;
            handler.post(this::step);
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    private void step() {
        try {
            if (index < cids.size()) {
                String cid = cids.get(index++);
                // copied[0] is how many messages were moved; copied[1] goes into the progress
                // saved for cid.
                long[] copied = config.copyMessages(cid, Long.MAX_VALUE, PRE_TRANSFER_COUNT);
                if (copied[0] > 0) {
                    config.prepare();
                    config.saveProgress(cid, copied[1], copied[0] < PRE_TRANSFER_COUNT);
                }
                // Only a visible screen shows the progress.
                if (isForeground) {
                    // index was already advanced, so with 4 conversations the reports are 25, 50,
                    // 75 and 100.
                    listener.onPreTransferProgress(index * 100 / cids.size());
                }
                // Each conversation gets its own turn, so other work on the looper can run in
                // between.
                handler.post(this::step);
            } else if (retryFlag.get()) {
                // Runs directly, not posted, and starts over from the first conversation of a
                // freshly read list.
                pass();
            } else {
                config.markPreTransferFinish();
                TransferLog.log("[TransferService]", "pre-transfer finished: %s conversations", cids.size());
                stateMachine.dispatch(new TransferEvent(TransferEvent.Event.PRE_TRANSFER_FINISH));
            }
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    private void fail(RuntimeException e) {
        TransferLog.log("[TransferService]", "pre-transfer failed", e);
        stateMachine.dispatch(new TransferEvent(TransferEvent.Event.PRE_TRANSFER_FAIL));
    }
}
