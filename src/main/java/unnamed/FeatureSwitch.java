/*
 * Singleton that reads a named boolean from the remote config's "feature_switch" module, with the
 * caller's default passed along.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Feature switches from remote config (module "feature_switch").
 */
public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key, boolean def) {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInstance(), "feature_switch", key, def);
    }
}
