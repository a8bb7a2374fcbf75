/*
 * Holds the package download URL of an app version, which is null until set.
 */
package com.alibaba.ariver.resource.api.models;

/**
 * Package details of an app version.
 */
public class AppInfoModel {
    private String packageUrl;

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
