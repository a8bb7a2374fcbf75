/*
 * Supplies the switches and settings that steer health monitoring, as an abstract base in which
 * every method returns a fixed value, so a subclass overrides only the switches it needs to
 * change. The class declares no abstract methods, but it must still be subclassed before it can be
 * created. Most boolean switches return false. Location-strategy monitoring and printing of
 * background-location stacks return true. The string settings return null or an empty string.
 */
package com.alibaba.doraemon.health;

/**
 * 系统健康度监控
 */
public abstract class HealthSwitchProvider {
    /**
     * 是否开启Looper任务监控，默认关闭
     */
    public boolean isEnableLooperTaskMonitor() {
        return false;
    }

    /**
     * 是否开启线程监控，默认关闭
     */
    public boolean isEnableLongTimeThreadMonitor() {
        return false;
    }

    /**
     * 是否任务超时打印线程栈， 默认关闭
     */
    public boolean isEnableDumpThreadStack() {
        return false;
    }

    /**
     * 是否开启线程耗时监控
     */
    public boolean isMonitorThreadTimeEnable() {
        return false;
    }

    /**
     * 获取客户端流量监控TrafficStats，轮询间隔
     */
    public int getMonitorTrafficStatsInterval() {
        // A subclass must override this to change the traffic-stats polling interval, because the
        // base returns this constant unchanged.
        return 1000;
    }

    /**
     * 客户端线程死循环监控
     */
    public boolean isEnableThreadDeadLoopCheck() {
        return false;
    }

    /**
     * 获取UT监控配置
     */
    public String getMonitorUtConfigs() {
        // Unlike the power-monitor config getters, which return an empty string, this returns
        // null, so callers must handle null as "no UT config".
        return null;
    }

    /**
     * 是否开启启动性能优化
     */
    public boolean isLauncherStartupOptEnabled() {
        return false;
    }

    /**
     * 是否监控后台UT打点
     */
    public boolean isMonitorBgUtHits() {
        return false;
    }

    /**
     * 是否开启系统定位策略监控
     */
    public boolean isLocationMonitorEnabled() {
        // This switch is on in the base, so a subclass must override it to turn location-strategy
        // monitoring off.
        return true;
    }

    /**
     * 是否开启耗电检测，默认关闭
     */
    public boolean isPowerMonitorEnable() {
        return false;
    }

    /**
     * 耗电检测配置
     */
    public String getPowerMonitorConfig() {
        // An empty string stands for "no power-monitor config" here, not null.
        return "";
    }

    /**
     * 耗电检测robot配置
     */
    public String getPowerMonitorRobotConfig() {
        return "";
    }

    /**
     * 耗电异常检测总开关
     */
    public boolean isEnablePowerExceptionCheck() {
        return false;
    }

    /**
     * 是否启用耗电异常robot预警
     */
    public boolean isEnablePowerExceptionRobotWarn() {
        return false;
    }


    /**
     * 是否开启低电量模式
     */
    public boolean isEnableLowPowerMode() {
        return false;
    }

    /**
     * 获取低电量引导开关
     */
    public boolean enableLowPowerGuide() {
        return false;
    }

    /**
     * 是否禁用后台定位
     */
    public boolean isBgLocationDisabled() {
        return false;
    }

    /**
     * 是否打印后台定位的栈信息
     */
    public boolean isPrintBgLocationStackMsgEnable() {
        // Printing is on even though background location is not disabled by default, so stacks are
        // printed unless a subclass overrides this.
        return true;
    }


    /**
     * 是否禁用firebase wakelock
     */
    public boolean disableFirebaseWakelock() {
        return false;
    }



    /**
     * 是否使用耗电监控v2版本
     */
    public boolean enablePowerCheckerV2() {
        return false;
    }
}
