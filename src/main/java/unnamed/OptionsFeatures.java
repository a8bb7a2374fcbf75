package unnamed;

/**
 * Which options-menu entries the app shows.
 */
public final class OptionsFeatures {
    private static final OptionsFeatures INSTANCE = new OptionsFeatures();

    public static OptionsFeatures getInstance() {
        return INSTANCE;
    }

    public static boolean isHelpMenuEnabled() {
        return true;
    }
}
