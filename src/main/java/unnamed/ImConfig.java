/*
 * IM behaviour settings read through IMSwitches from the remote IM module, defaulting to on.
 */
package unnamed;

/**
 * IM behaviour settings.
 */
public final class ImConfig {
    private ImConfig() {
    }

    /** Whether a forward carries the source's biz type and media id. */
    public static boolean isForwardBizInfoEnabled() {
        return IMSwitches.get("forward_biz_info", true);
    }
}
