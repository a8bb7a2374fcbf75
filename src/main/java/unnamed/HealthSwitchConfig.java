/*
 * Overrides the health switch provider so that each switch is first looked up in the cloud setting
 * cache under the group health_switch, and falls back to the superclass value otherwise. Boolean
 * switches go through the string read and are then read as 1 or 0; string configs are returned as
 * stored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.doraemon.health.HealthSwitchProvider;

/**
 * The app's health switches, read from the remote config (group "health_switch" of the cloud
 * setting cache, switches "1"/"0"); a switch that the config never set keeps the provider's
 * default.
 */
public class HealthSwitchConfig extends HealthSwitchProvider {
    public static final String GROUP = "health_switch";

    private static String get(String key, String def) {
        // A null value means the key is absent, so the given default is returned; an empty string
        // is returned unchanged.
        String value = CloudSettingMemCache.getInstance().getValue(GROUP, key);
        return value == null ? def : value;
    }

    private static boolean get(String key, boolean def) {
        // The (String) null cast picks the string overload with no default, so an absent key shows
        // up here as null.
        String value = get(key, (String) null);
        // An empty or absent value gives the default; "1" gives true, and any other text, such as
        // "0" or "true", gives false.
        return TextUtils.isEmpty(value) ? def : "1".equals(value);
    }

    @Override
    public boolean isPowerMonitorEnable() {
        // The superclass value is computed on every call as the fallback, even when the cache
        // holds a value.
        return get("power_monitor", super.isPowerMonitorEnable());
    }

    @Override
    public String getPowerMonitorConfig() {
        return get("power_monitor_config", super.getPowerMonitorConfig());
    }

    @Override
    public String getPowerMonitorRobotConfig() {
        return get("power_robot_config", super.getPowerMonitorRobotConfig());
    }

    @Override
    public boolean isEnablePowerExceptionCheck() {
        return get("power_exception_check", super.isEnablePowerExceptionCheck());
    }

    @Override
    public boolean isEnablePowerExceptionRobotWarn() {
        return get("power_robot_warn", super.isEnablePowerExceptionRobotWarn());
    }

    @Override
    public boolean isEnableLowPowerMode() {
        return get("low_power_mode", super.isEnableLowPowerMode());
    }
}
