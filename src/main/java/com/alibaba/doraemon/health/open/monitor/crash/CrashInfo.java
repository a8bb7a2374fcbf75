/*
 * Immutable record pairing a crashed thread's name with its throwable.
 */
package com.alibaba.doraemon.health.open.monitor.crash;

/**
 * One crash: the thread it happened on and its throwable.
 */
public class CrashInfo {
    public final String threadName;
    public final Throwable throwable;

    public CrashInfo(String threadName, Throwable throwable) {
        this.threadName = threadName;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // Uses the throwable's toString, so only its class and message appear, not the stack.
        return "crash on " + threadName + ": " + throwable;
    }
}
