/*
 * Reads one remote config key. Any value other than the exact string false, including no value at
 * all, leaves the switch on.
 */
package unnamed;

/**
 * Switches of the message transfer, from the remote config.
 */
public final class TransferFlags {
    private TransferFlags() {
    }

    /** Whether a pre-transfer asked for after the end is reported (on unless switched off). */
    public static boolean isEnabled() {
        return !"false".equals(ConfigUtils.get("im_transfer_report_late_start"));
    }
}
