/*
 * Describes a plugin by its id, version, required version and package URL, all held as plain
 * mutable fields.
 */
package com.alibaba.ariver.resource.api.models;

/**
 * One version of a mini-app plugin; requireVersion "*" asks for the highest stored version.
 */
public class PluginModel {
    private String appId;
    private String version;
    private String requireVersion;
    private String packageUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRequireVersion() {
        return requireVersion;
    }

    public void setRequireVersion(String requireVersion) {
        this.requireVersion = requireVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    @Override
    public String toString() {
        return appId + "@" + version;
    }
}
