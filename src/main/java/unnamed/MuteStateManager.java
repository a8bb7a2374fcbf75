/*
 * Holds one process-wide mute flag, created lazily under a lock and seeded from
 * CircleConfig.isMuteDefault(). setMute records the flag together with the page, and onPageDestroy
 * resets page to -1 without touching mute.
 */
package unnamed;

public final class MuteStateManager {
    private static MuteStateManager instance;
    private int page;
    public boolean mute = CircleConfig.isMuteDefault();

    private MuteStateManager() {
    }

    public static synchronized MuteStateManager getInstance() {
        if (instance == null) {
            instance = new MuteStateManager();
        }
        return instance;
    }

    public final void setMute(int page, boolean mute) {
        this.mute = mute;
        this.page = page;
        CircleLogger.log("MSM, ", "user mute activity, mute? " + mute + ", page: " + page);
    }

    public final void onPageDestroy(int page) {
        this.page = -1;
        CircleLogger.log("MSM, ", "page destroy, page: " + page);
    }
}
