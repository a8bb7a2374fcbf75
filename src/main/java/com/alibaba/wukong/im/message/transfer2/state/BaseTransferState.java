/*
 * Base class for the transfer's states: it restates the IState contract as abstract methods and
 * lists the six state kinds with fixed int values.
 */
package com.alibaba.wukong.im.message.transfer2.state;

/**
 * A state of the message transfer; its key is one of State's values.
 */
public abstract class BaseTransferState implements IState {
    public enum State {
        INITIALIZING(0), PRE_TRANSFER(1), LOADING(2), IDLE(3), RUNNING(4), END(5);

        /**
         * The value is stored explicitly, so each constant keeps its number even if the constants
         * are reordered.
         */
        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public BaseTransferState() {
    }

    @Override
    public abstract int getKey();

    @Override
    public abstract void enter();

    @Override
    public abstract boolean processMessage(Object message);

    @Override
    public abstract void exit();
}
