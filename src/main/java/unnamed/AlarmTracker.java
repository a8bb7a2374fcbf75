/*
 * Writes one log line per held-back alarm under alarm_manager, naming its module, subtype and
 * reason code.
 */
package unnamed;

/**
 * Logs why an alarm was held back (1 too many of it, 2 within the 24-hour block, 3 too many).
 */
public final class AlarmTracker {
    private AlarmTracker() {
    }

    public static void track(AlarmData data, String reason) {
        ImLogger.log("alarm_manager", "dropped ", data.module, "_", data.subtype, " reason=", reason);
    }
}
