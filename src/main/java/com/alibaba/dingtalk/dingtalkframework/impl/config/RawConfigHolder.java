/*
 * Interface for containers that store and return their RawConfig.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.config;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/**
 * A container that holds its configuration.
 */
public interface RawConfigHolder {
    void setRawConfig(RawConfig rawConfig);

    RawConfig getRawConfig();
}
