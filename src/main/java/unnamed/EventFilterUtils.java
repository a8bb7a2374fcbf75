/*
 * Tests whether a popup still awaits the user's answer, and whether the current user id is among
 * its receivers.
 */
package unnamed;

import java.util.List;

/**
 * Which popups concern the signed-in user.
 */
public final class EventFilterUtils {
    /** The user has not yet answered the invitation. */
    public static final int CONFIRM_STATUS_NONE = 0;

    private EventFilterUtils() {
    }

    public static boolean isValidConfirmStatus(int confirmStatus) {
        return confirmStatus == CONFIRM_STATUS_NONE;
    }

    public static boolean isReceiver(List<Long> receivers) {
        // A null receiver list means the user is not a receiver.
        return receivers != null && receivers.contains(AppContextHolder.get().userSession.getCurrentUid());
    }
}
