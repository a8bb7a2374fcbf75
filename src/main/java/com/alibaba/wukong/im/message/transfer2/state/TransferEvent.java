/*
 * Wraps one Event constant so the states get an object to dispatch on, and toString logs just the
 * kind.
 */
package com.alibaba.wukong.im.message.transfer2.state;

/**
 * An event fed to the transfer states; type is its kind.
 */
public class TransferEvent {
    public enum Event {
        TO_BACKGROUND, TO_FOREGROUND, ROLLBACK, START_PRE_TRANSFER, PRE_TRANSFER_FINISH, END, CANCEL,
        PRE_TRANSFER_FAIL, LOAD_SUCC, LOAD_FAIL, TRANSFER_NEXT
    }

    public final Event type;

    public TransferEvent(Event event) {
        this.type = event;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null type instead of throwing.
        return String.valueOf(type);
    }
}
