/*
 * Runs on its own thread and drains the queue in order, blocking on take() while it is empty,
 * until it meets the END marker. onComplete runs once the loop ends, whether it ended by END or by
 * interruption.
 */
package com.alibaba.android.dingtalkim.chat.screenshot;

/** The worker of a MultiInputProcessQueue: processes each input until the queue is finished. */
public class MultiInputProcessWorker implements Runnable {
    private final MultiInputProcessQueue queue;
    private final MultiInputProcessQueue.OutputProcessor processor;

    public MultiInputProcessWorker(MultiInputProcessQueue queue, MultiInputProcessQueue.OutputProcessor processor) {
        this.queue = queue;
        this.processor = processor;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Object input = queue.inputs.take();
                if (input == MultiInputProcessQueue.END) {
                    break;
                }
                processor.process(input);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code after run can still see it; any inputs left in
            // the queue are not processed.
            Thread.currentThread().interrupt();
        }
        processor.onComplete();
    }
}
