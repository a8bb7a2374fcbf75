/*
 * Holds one process-wide scale factor for the day view, read from preferences when the instance is
 * first created, with 1.0 as the default. It also holds a runnable that writes the current value
 * back under the same key. Callers change the field and run saveScaleTask to persist it.
 */
package unnamed;

public class DiurnalViewScale {

    private static volatile DiurnalViewScale instance;

    private DiurnalViewScale() {
    }

    public static DiurnalViewScale getInstance() {
        if (instance == null) {
            synchronized (DiurnalViewScale.class) {
                if (instance == null) {
                    instance = new DiurnalViewScale();
                }
            }
        }
        return instance;
    }

    public float diurnalViewScale = PreferenceUtils.getFloat("pref_key_calendar_diurnal_view_scale", 1.0f);

    public final Runnable saveScaleTask = new Runnable() {
        @Override
        public void run() {
            PreferenceUtils.putFloat("pref_key_calendar_diurnal_view_scale", diurnalViewScale);
        }
    };
}
