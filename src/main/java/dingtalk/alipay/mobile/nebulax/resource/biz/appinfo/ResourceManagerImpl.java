/*
 * Manages an app package's life cycle on disk: queuing its download, unzipping it into an install
 * directory, recording the install in AppStatusStorage and finding which version is usable.
 * getInstallPath prefers the path stored in AppStatusStorage and otherwise computes one through
 * InstallPathHelper. isAvailable, getInstalledAppVersion and deleteInstallStatus all build on it.
 * Installing needs the download file to exist first, and for common-resource apps the unzip runs
 * under a cross-process file lock held on that file.
 */
package dingtalk.alipay.mobile.nebulax.resource.biz.appinfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;

import dingtalk.alipay.mobile.nebulax.resource.api.appinfo.AppInfoUtil;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppStatusStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.PackageDownloadManager;
import unnamed.ProcessLock;
import unnamed.ResourceConfig;
import unnamed.InstallPathHelper;

public class ResourceManagerImpl implements RVResourceManager {

    private static final String TAG = "AriverRes:ResourceManagerImpl";

    /**
     * Separate log tag for lock acquisition and release messages.
     */
    private static final String LOCK_TAG = "NebulaX.AriverResH5ProcessLock";

    /**
     * Checks the path from getInstallPath, so an install recorded in AppStatusStorage takes
     * precedence over the computed path.
     */
    @Override
    public boolean isAvailable(AppModel appModel) {
        boolean isInstalled = InstallPathHelper.isPathInstalled(getInstallPath(appModel));
        if (ResourceConfig.isDebugLogEnabled()) {
            RVLogger.d(TAG, "isInstalled appId: " + appModel.getAppId() + " version: " + appModel.getAppVersion() + " isInstalled: " + isInstalled);
        }

        return isInstalled;
    }

    /**
     * Installs only when the app is not already available, and reports true without work
     * otherwise. A null model reports false with a null path.
     */
    @Override
    public void installApp(AppModel appModel, PackageInstallCallback installCallback) {
        boolean installResult = true;
        if (appModel == null || !isAvailable(appModel)) {
            installResult = installApp(appModel);
        }

        if (installCallback != null) {
            String installPath = null;
            if (appModel != null) {
                installPath = InstallPathHelper.getAppInstallPath(appModel);
            }

            installCallback.onResult(installResult, installPath);
        }
    }

    /**
     * Unzips the downloaded archive, verifies the result and records the install. On success it
     * also removes the previous install directory of this app id.
     */
    private boolean installApp(AppModel appModel) {
        if (appModel == null) {
            return false;
        }
        String appId = appModel.getAppId();
        ProcessLock commonLock = null;

        try {

            // Even when already installed, the status record is refreshed so it points at this
            // version's path.
            if (InstallPathHelper.isAppInstalled(appModel)) {
                // 已经安装
                RVLogger.w(TAG, appModel.getAppId() + " is install return");
                String installPath = InstallPathHelper.getAppInstallPath(appModel);
                AppStatusStorage.getInstance().createOrUpdateAppInstalled(appId, appModel.getAppVersion(), installPath);
                return true;
            }

            File originalPathFile = InstallPathHelper.getAppDownloadFile(appModel);
            String installPath = InstallPathHelper.getAppInstallPath(appModel);
            RVLogger.d(TAG, "installApp filePath:" + originalPathFile);
            if (!originalPathFile.exists()) {
                return false;
            }

            // Only common-resource apps take the lock, and it is tied to the download file.
            if (ResourceConfig.isCommonResourceApp(appModel.getAppId())) {
                commonLock = new ProcessLock(originalPathFile);
            }
            // A failure to open the file or to lock breaks out of the labelled block, leaving
            // fileLock null. The unzip then runs unlocked, and the finally block skips the
            // release.
            if (commonLock != null) {
                // 跨进程文件锁，加锁失败时仍继续安装
                acquireLock: {
                    try {
                        if (commonLock.lockRaf == null) {
                            commonLock.lockRaf = new RandomAccessFile(commonLock.lockFile, "rw");
                        }
                    } catch (FileNotFoundException e) {
                        RVLogger.e(LOCK_TAG, "ProcessLock error", e);
                        break acquireLock;
                    }
                    if (commonLock.lockRaf != null && commonLock.lockFile != null) {
                        commonLock.channel = commonLock.lockRaf.getChannel();
                        RVLogger.d(LOCK_TAG, "Blocking on lock " + commonLock.lockFile.getPath());
                        try {
                            // channel.lock() blocks until any other process holding a lock on this
                            // file releases it.
                            commonLock.fileLock = commonLock.channel.lock();
                        } catch (IOException e) {
                            RVLogger.e(LOCK_TAG, "lock error ", e);
                            break acquireLock;
                        }
                        RVLogger.d(LOCK_TAG, commonLock.lockFile.getPath() + " locked");
                    } else {
                        RVLogger.e(LOCK_TAG, "lock error lockRaf = " + commonLock.lockRaf + " lockFile = " + commonLock.lockFile);
                    }
                }
                RVLogger.d(TAG, " common resource locked!");
            }

            long start = System.currentTimeMillis();
            // Removes leftovers from an earlier attempt before unpacking.
            if (FileUtils.exists(installPath)) {
                FileUtils.delete(installPath);
            }
            boolean unZipResult = ZipUtils.unZip(originalPathFile.getAbsolutePath(), installPath);
            long end = System.currentTimeMillis();
            RVLogger.d(TAG, "installApp " + appModel.getAppId() + " unzip (" + unZipResult + ") " + installPath + " spend " + (end - start));
            // Both the unzip result and the install check must hold; otherwise the new directory
            // is deleted.
            boolean installed = unZipResult && InstallPathHelper.isAppInstalled(appModel);
            if (!installed) {
                RVLogger.e(TAG, "H5_APP_UNZIP fail !unZipResult || !installPathExist() return false");
                FileUtils.delete(installPath);
            }
            // The archive is deleted whether or not the install succeeded.
            FileUtils.delete(originalPathFile);

            //must delete last install path
            String lastInstallPath = AppStatusStorage.getInstance().getInstalledPath(appId);
            // For example, if version 1.0 is recorded at path A and 1.1 installs at path B, A is
            // deleted. The old path is removed only after a successful install.
            if (installed && !TextUtils.equals(lastInstallPath, installPath)) {
                FileUtils.delete(lastInstallPath);
            }
            // The status and app info rows are written only on success, so a failed install leaves
            // the previous records untouched.
            if (installed) {
                AppStatusStorage.getInstance().createOrUpdateAppInstalled(appId, appModel.getAppVersion(), installPath);
                AppInfoStorage.getInstance().saveAppInfo(appModel);
            }

            return installed;
        } catch (Exception e) {
            RVLogger.e(TAG, "error", e);
            FileUtils.delete(InstallPathHelper.getAppInstallPath(appModel));
            FileUtils.delete(InstallPathHelper.getAppDownloadFile(appModel));
        } finally {
            if (commonLock != null) {
                if (commonLock.fileLock != null) {
                    try {
                        commonLock.fileLock.release();
                    } catch (IOException e) {
                        RVLogger.e(LOCK_TAG, "Failed to release lock on " + (commonLock.lockFile != null ? commonLock.lockFile.getPath() : ""));
                    }
                }
                IOUtils.closeQuietly(commonLock.channel);
                IOUtils.closeQuietly(commonLock.lockRaf);
                if (commonLock.lockFile != null) {
                    RVLogger.d(LOCK_TAG, commonLock.lockFile.getPath() + " unlocked");
                }
                RVLogger.d(TAG, " common resource unlocked!");
            }
        }

        return false;
    }

    /**
     * If the package is already downloaded, onFinish is called at once with a null task id and
     * nothing is queued.
     */
    @Override
    public void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback downloadCallback) {
        if (InstallPathHelper.isAppDownloaded(appModel)) {
            if (downloadCallback != null) {
                // TODO task id is null
                downloadCallback.onFinish(null);
            }
            return;
        }
        downloadAppInternal(appModel, isUrgent, downloadCallback);
    }

    /**
     * The bundle is ignored; this behaves exactly like the three-argument overload.
     */
    @Override
    public void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback downloadCallback, Bundle bundle) {
        downloadApp(appModel, isUrgent, downloadCallback);
    }

    /**
     * A null model is skipped silently, and the callback is never invoked.
     */
    private void downloadAppInternal(AppModel appModel, boolean isUrgent, final PackageDownloadCallback packageDownloadCallback) {
        if (appModel != null) {
            PackageDownloadRequest request = new PackageDownloadRequest();
            request.setAppId(appModel.getAppId());
            request.setVersion(appModel.getAppVersion());
            String downloadUrl = appModel.getAppInfoModel().getPackageUrl();
            request.setDownloadUrl(downloadUrl);
            request.setIsUrgentResource(isUrgent);
            File downloadFile = InstallPathHelper.getAppDownloadFile(appModel);
            request.setFileName(downloadFile.getName());
            request.setFilePath(downloadFile.getAbsolutePath());
            request.setIsUrgentResource(isUrgent);
            PackageDownloadManager.getInstance().addDownload(request, packageDownloadCallback);
        }
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return InstallPathHelper.isAppDownloaded(appModel);
    }

    /**
     * Merges the stored ONLINE versions with the preset package version and walks them from
     * highest to lowest. For example, with stored [1.0, 1.2] and preset 1.1 sorted ascending, 1.2
     * is returned if installed; otherwise 1.1 is returned because it is the preset, without an
     * install check. Returns null when nothing qualifies.
     */
    @Override
    public String getInstalledAppVersion(String appId) {
        List<String> sortedAppVersions = AppInfoStorage.getInstance().getSortedAppVersions(appId, AppInfoScene.ONLINE);
        if (sortedAppVersions == null) {
            sortedAppVersions = new ArrayList<>();
        }

        Map<String, RVResourcePresetProxy.PresetPackage> presetPackageMap = RVProxy.get(RVResourcePresetProxy.class).getPresetPackage();
        RVResourcePresetProxy.PresetPackage presetPackage = null;
        if (null != presetPackageMap) {
            presetPackage = presetPackageMap.get(appId);
        }

        String presetVersion = null;
        if (null != presetPackage) {
            presetVersion = presetPackage.getVersion();
        }

        // An empty or missing preset version is not added, so only stored versions are checked.
        if (!TextUtils.isEmpty(presetVersion)) {
            sortedAppVersions.add(presetVersion);
        }

        // 按版本升序排序，下面从最高版本开始查找
        Collections.sort(sortedAppVersions, AppInfoUtil.VERSION_COMPARATOR);

        int size = sortedAppVersions.size();
        for (int i = size - 1; i >= 0; i--) {
            String version = sortedAppVersions.get(i);
            // The preset version is returned as soon as it is reached, even if it is not
            // installed.
            if (!TextUtils.isEmpty(presetVersion) && version.equals(presetVersion)) {
                RVLogger.d(TAG, "findAvailableAppVersion return preset version: " + presetVersion);
                return presetVersion;
            }

            // Non-preset versions count only if their stored app info resolves to an installed
            // path.
            AppModel appModel = AppInfoStorage.getInstance().getAppInfo(
                    AppInfoQuery.make(appId).version(version));
            if (isAvailable(appModel)) {
                return version;
            }
        }
        return null;
    }

    /**
     * Deletes the install directory of every stored version of the app, then removes its install
     * records.
     */
    @Override
    public void deleteInstallStatus(String appId) {
        List<AppModel> apps = AppInfoStorage.getInstance().getAllAppInfo(appId);
        if (null != apps) {
            for(AppModel app : apps) {
                String installPath = getInstallPath(app);
                if (!TextUtils.isEmpty(installPath)) {
                    FileUtils.delete(installPath);
                }
            }
        }

        // Passing null as the version covers all records of this app id, matching the loop above.
        AppStatusStorage.getInstance().deleteAppInstall(appId, null);
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        FileUtils.delete(InstallPathHelper.getAppDownloadFile(appModel));
    }

    /**
     * A stored path is used only when it contains "nebulaInstallApps". Otherwise the path is
     * computed from the model, without checking that it exists on disk.
     */
    @Override
    public String getInstallPath(AppModel appModel) {
        if (null == appModel) {
            return null;
        }
        String installPath = AppStatusStorage.getInstance().getInstalledPath(appModel.getAppId(), appModel.getAppVersion());
        if (!TextUtils.isEmpty(installPath) && installPath.contains("nebulaInstallApps")) { // 来自安装 DB
            if (ResourceConfig.isDebugLogEnabled()) {
                RVLogger.d(TAG, "getInstalledPath from install DB: " + appModel.getAppId() + " " + appModel.getAppVersion() + " " + installPath);
            }

            return installPath;
        } else {
            installPath = InstallPathHelper.getAppInstallPath(appModel);
            if (ResourceConfig.isDebugLogEnabled()) {
                RVLogger.d(TAG, "getInstalledPath from appInfo md5: " + appModel.getAppId() + " " + appModel.getAppVersion() + " " + installPath);
            }

            return installPath;
        }
    }
}
