/*
 * Built fluently: make fixes the app id, and version optionally sets the version and returns the
 * same object for chaining. An unset version stays null.
 */
package com.alibaba.ariver.resource.api.models;

/**
 * Which app info to look up: an app id and, optionally, a version.
 */
public class AppInfoQuery {
    private final String appId;
    private String version;

    private AppInfoQuery(String appId) {
        this.appId = appId;
    }

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }

    public AppInfoQuery version(String version) {
        this.version = version;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
