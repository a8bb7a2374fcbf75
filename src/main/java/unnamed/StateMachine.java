/*
 * Single-looper state machine: setState and dispatch only post messages, and handle runs them on
 * the looper thread. A state change and the events after it are therefore seen in the order they
 * were posted. States are also kept in a map for lookup by key.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.wukong.im.message.transfer2.state.BaseTransferState;
import com.alibaba.wukong.im.message.transfer2.state.IState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs states on one looper: state changes and events are queued there in the order they are
 * asked for, and each event goes to the state current when it is handled.
 */
public class StateMachine<E> {
    private static final int MSG_STATE = 1;
    private static final int MSG_EVENT = 2;

    /**
     * Its callback is handle, which returns true, so the Handler's own handleMessage is never
     * used.
     */
    private final Handler handler;
    /**
     * Keyed by each state's getKey; adding a state whose key is already present replaces the
     * earlier one.
     */
    private final Map<Integer, IState> states = new ConcurrentHashMap<>();
    /**
     * Set by handle on the looper thread; volatile so that other threads read the latest value.
     */
    public volatile IState currentState;

    public StateMachine(Looper looper) {
        handler = new Handler(looper, this::handle);
    }

    public void addState(BaseTransferState state) {
        states.put(state.getKey(), state);
    }

    public IState getState(int key) {
        return states.get(key);
    }

    public void setState(IState state) {
        handler.sendMessage(handler.obtainMessage(MSG_STATE, state));
    }

    public void dispatch(E event) {
        handler.sendMessage(handler.obtainMessage(MSG_EVENT, event));
    }

    /** Drops this event if it is still queued. */
    public void remove(E event) {
        // Matches only a queued event whose object is this same instance, so callers must pass the
        // exact object they dispatched.
        handler.removeMessages(MSG_EVENT, event);
    }

    private boolean handle(Message msg) {
        if (msg.what == MSG_STATE) {
            IState next = (IState) msg.obj;
            // The old state exits before the new one is stored and entered; on the first change
            // there is nothing to exit.
            if (currentState != null) {
                currentState.exit();
            }
            currentState = next;
            next.enter();
        } else if (currentState != null) {
            currentState.processMessage(msg.obj);
        }
        return true;
    }
}
