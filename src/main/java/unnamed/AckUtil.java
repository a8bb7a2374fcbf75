/*
 * Logs the message, then answers the sync ack; a failure carries the message as its reason.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncAck;

/**
 * Acks a sync packet with a log line.
 */
public final class AckUtil {
    private AckUtil() {
    }

    public static void ackSuccess(SyncAck ack, String message) {
        CalendarLogger.log(message);
        // A null ack is allowed, and then only the log line is written.
        if (ack != null) {
            ack.success();
        }
    }

    public static void ackFailed(SyncAck ack, String message) {
        CalendarLogger.log(message);
        if (ack != null) {
            ack.failed(message);
        }
    }
}
