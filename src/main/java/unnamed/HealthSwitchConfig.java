package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.health.HealthSwitchProvider;

/**
 * The app's health switches, kept in the "health_switch" preferences that the config push
 * writes; a switch that was never written keeps the provider's default.
 */
public class HealthSwitchConfig extends HealthSwitchProvider {
    public static final String PREFS = "health_switch";

    private final SharedPreferences mPrefs;

    public HealthSwitchConfig(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isPowerMonitorEnable() {
        return mPrefs.getBoolean("power_monitor", super.isPowerMonitorEnable());
    }

    @Override
    public String getPowerMonitorConfig() {
        return mPrefs.getString("power_monitor_config", super.getPowerMonitorConfig());
    }

    @Override
    public String getPowerMonitorRobotConfig() {
        return mPrefs.getString("power_robot_config", super.getPowerMonitorRobotConfig());
    }

    @Override
    public boolean isEnablePowerExceptionCheck() {
        return mPrefs.getBoolean("power_exception_check", super.isEnablePowerExceptionCheck());
    }

    @Override
    public boolean isEnablePowerExceptionRobotWarn() {
        return mPrefs.getBoolean("power_robot_warn", super.isEnablePowerExceptionRobotWarn());
    }

    @Override
    public boolean isEnableLowPowerMode() {
        return mPrefs.getBoolean("low_power_mode", super.isEnableLowPowerMode());
    }
}
