package unnamed;

/** Switches of the chat screen's newer behaviours. */
public final class ChatFeatureSwitch {
    public static boolean scrollStateCheck = true;
    public static boolean newMessageMenu = false;

    private ChatFeatureSwitch() {
    }

    public static boolean isScrollStateCheckEnabled() {
        return scrollStateCheck;
    }

    public static boolean isNewMessageMenuEnabled() {
        return newMessageMenu;
    }
}
