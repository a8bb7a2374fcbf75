/*
 * A FIFO handoff between producers and one MultiInputProcessWorker. LinkedBlockingQueue is
 * thread-safe and unbounded here, so add and finish only enqueue and never block. END is a plain
 * marker object compared by identity, so no real input can be mistaken for it.
 */
package com.alibaba.android.dingtalkim.chat.screenshot;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Inputs (screenshot items) handed over one by one to a worker thread, which passes each to an
 * OutputProcessor until finish() is called. started is set once its worker runs.
 */
public class MultiInputProcessQueue {
    static final Object END = new Object();

    public boolean started;
    final LinkedBlockingQueue<Object> inputs = new LinkedBlockingQueue<>();

    public void add(Object input) {
        inputs.add(input);
    }

    /** No more inputs: the worker completes once it has processed those queued. */
    public void finish() {
        inputs.add(END);
    }

    public interface OutputProcessor {
        void process(Object ret);

        void onComplete();
    }
}
