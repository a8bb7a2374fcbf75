/*
 * Collects counters for one replay and writes them to BarrageLog when an error, the first frame or
 * the end of buffering is reported.
 */
package unnamed;

/**
 * Play statistics of one replay: the stages reached, buffering and the last error.
 */
public final class PlayStatistics {
    public int stages;
    public int bufferingCount;
    public String lastError;

    public void onError(String code) {
        lastError = code;
        BarrageLog.info("play error ", code);
    }

    /** Stage 1: first frame; 2: first rendered after a switch. Kept as bits. */
    public void markStage(byte stage) {
        // Sets bit 1 << stage, so stage 1 adds 2 and stage 2 adds 4; marking a stage twice changes
        // nothing.
        stages |= 1 << stage;
    }

    public void onFirstFrame() {
        BarrageLog.info("first frame, stages ", stages);
    }

    public void onBufferingStart() {
        bufferingCount++;
    }

    public void onBufferingEnd() {
        BarrageLog.info("buffering end, count ", bufferingCount);
    }
}
