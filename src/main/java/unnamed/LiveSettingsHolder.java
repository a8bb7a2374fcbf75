/*
 * Singleton reached through Companion.getInstance that holds one mutable LiveConfig, with comment
 * loading on and a default barrage filter config.
 */
package unnamed;

/**
 * The live configuration of this app (from the remote config; plain defaults here).
 */
public final class LiveSettingsHolder {
    public static final Companion Companion = new Companion();
    private static final LiveSettingsHolder INSTANCE = new LiveSettingsHolder();

    private final LiveConfig liveConfig = new LiveConfig();

    public static final class Companion {
        public LiveSettingsHolder getInstance() {
            return INSTANCE;
        }
    }

    public static final class LiveConfig {
        /** Whether the audience side also loads the room's comments. */
        public boolean loadLiveComments = true;
        /**
         * The reference is final, so one filter config object lives as long as the holder.
         */
        public final BarrageFilter.Config filterConfig = new BarrageFilter.Config();
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }
}
