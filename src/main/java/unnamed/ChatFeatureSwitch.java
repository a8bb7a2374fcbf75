/*
 * Fixed answers for two chat-screen switches: the scroll-state check is always on and the new
 * message menu is always off, and nothing here reads them from configuration.
 */
package unnamed;

/** Switches of the chat screen's newer behaviours. */
public final class ChatFeatureSwitch {
    private ChatFeatureSwitch() {
    }

    /** On: the scroll listener checks each scroll state. */
    public static boolean isScrollStateCheckEnabled() {
        return true;
    }

    /** Off: the long-press menu is the screen's own. */
    public static boolean isNewMessageMenuEnabled() {
        return false;
    }
}
