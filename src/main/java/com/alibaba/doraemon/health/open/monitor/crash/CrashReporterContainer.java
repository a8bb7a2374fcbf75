/*
 * Holds the raw config for the container registered as "crash_reporter_container" and supplies
 * crash reporters from it. getDefaultReporter gives a DefaultReporter. getPluginReporter loads
 * reporters of type IMonitorReporter from whatever config is current under the "pluginReporter"
 * slot. The config is read at construction and can later be replaced through setRawConfig.
 */
package com.alibaba.doraemon.health.open.monitor.crash;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.health.open.reporter.DefaultReporter;
import com.alibaba.doraemon.health.open.reporter.IMonitorReporter;
import com.alibaba.doraemon.health.open.reporter.IReporterContainer;

import java.util.List;

import unnamed.PluginLoader;
import unnamed.RawConfigSource;

@RegisterContainer(value = "crash_reporter_container")
public class CrashReporterContainer implements RawConfigHolder, IReporterContainer {

    //raw config of this container
    private RawConfig mRawConfig;


    public CrashReporterContainer() {
        // The key matches the RegisterContainer value. When RawConfigSource.get() is null,
        // mRawConfig stays null until setRawConfig is called.
        mRawConfig = RawConfigSource.get() == null ? null : RawConfigSource.get().getConfig("crash_reporter_container");
    }

    @Override
    public IMonitorReporter<CrashInfo> getDefaultReporter() {
        // A new reporter is built on every call, and nothing is cached.
        return new DefaultReporter<>();
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        mRawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return mRawConfig;
    }

    @Override
    @Slot(value = "pluginReporter", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public List getPluginReporter() {
        // The loader reads mRawConfig at call time, so reporters reflect the most recent
        // setRawConfig. The result is a raw List.
        return PluginLoader.load(mRawConfig, "pluginReporter", this, "", IMonitorReporter.class);
    }
}
