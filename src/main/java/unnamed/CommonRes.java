/*
 * The nested class named string mirrors R.string, so code can refer to CommonRes.string ids.
 */
package unnamed;

/**
 * Common resource ids, under the names their code uses.
 */
public final class CommonRes {
    private CommonRes() {
    }

    public static final class string {
        public static final int dt_live_double_speed_playing = R.string.dt_live_double_speed_playing;
    }
}
