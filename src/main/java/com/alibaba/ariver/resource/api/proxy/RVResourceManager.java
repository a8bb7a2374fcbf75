/*
 * Declares package handling for a mini-app. It covers checking availability and download state,
 * downloading with or without extra Bundle options, and installing. It also looks up the installed
 * version and install path, and deletes install records or downloaded packages.
 */
package com.alibaba.ariver.resource.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

/**
 * Downloads, installs and answers for mini-app packages.
 */
public interface RVResourceManager {
    boolean isAvailable(AppModel appModel);

    void installApp(AppModel appModel, PackageInstallCallback installCallback);

    void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback downloadCallback);

    void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback downloadCallback, Bundle bundle);

    boolean isDownloaded(AppModel appModel);

    String getInstalledAppVersion(String appId);

    void deleteInstallStatus(String appId);

    void deleteDownloadPackage(AppModel appModel);

    String getInstallPath(AppModel appModel);
}
