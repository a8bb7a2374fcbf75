package com.alibaba.android.dingtalkim.chat.screenshot;

/** The worker of a MultiInputProcessQueue: processes each input until the queue is finished. */
public class MultiInputProcessQueue2 implements Runnable {
    private final MultiInputProcessQueue queue;
    private final MultiInputProcessQueue.OutputProcessor processor;

    public MultiInputProcessQueue2(MultiInputProcessQueue queue, MultiInputProcessQueue.OutputProcessor processor) {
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
            Thread.currentThread().interrupt();
        }
        processor.onComplete();
    }
}
