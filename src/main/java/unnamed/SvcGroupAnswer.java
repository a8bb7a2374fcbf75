/*
 * Holder class for the Answer value.
 */
package unnamed;

/** An answer picked in a service group for the message it answers. */
public final class SvcGroupAnswer {
    private SvcGroupAnswer() {
    }

    /**
     * Immutable record that links the answered message id to the chosen answer id, with
     * replyDirectly carried alongside as a flag.
     */
    public static class Answer {
        public final long msgId;
        public final String answerId;
        public final boolean replyDirectly;

        public Answer(long msgId, String answerId, boolean replyDirectly) {
            this.msgId = msgId;
            this.answerId = answerId;
            this.replyDirectly = replyDirectly;
        }
    }
}
