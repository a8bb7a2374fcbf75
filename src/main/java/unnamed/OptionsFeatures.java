/*
 * Feature switch that always reports the help menu as enabled.
 */
package unnamed;

/**
 * Which options-menu entries the app shows.
 */
public final class OptionsFeatures {
    public static boolean isHelpMenuEnabled() {
        return true;
    }
}
