/*
 * Holds one Settings object inside a single eagerly created instance, so every caller of
 * getInstance().getSettings() reads the same switches.
 */
package unnamed;

/**
 * The photo kit's settings.
 */
public final class PhotoKitManager {

    /** Switches of the photo kit. */
    public static final class Settings {
        /** Whether a file is re-checked for PNG content where the name can mislead: always. */
        public boolean isPngFormatCheckEnabled() {
            return true;
        }
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final PhotoKitManager INSTANCE = new PhotoKitManager();
    private final Settings mSettings = new Settings();

    private PhotoKitManager() {
    }

    public static PhotoKitManager getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return mSettings;
    }
}
