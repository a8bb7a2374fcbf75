/*
 * Identifies a mini-app version by app id and version string and links its package details. Every
 * field is a plain mutable property that is null until set.
 */
package com.alibaba.ariver.resource.api.models;

/**
 * One version of a mini-app.
 */
public class AppModel {
    private String appId;
    private String appVersion;
    private AppInfoModel appInfoModel;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }
}
