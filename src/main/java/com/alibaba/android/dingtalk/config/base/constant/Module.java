/*
 * Each constant carries a lower-case string, returned by getValue, for when a module must be named
 * as text.
 */
package com.alibaba.android.dingtalk.config.base.constant;

/**
 * Modules of the remote configuration.
 */
public enum Module {
    GENERAL("general"),
    IM("im"),
    REALM("realm");

    private final String value;

    Module(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
