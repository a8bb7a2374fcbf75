/*
 * Tracks and fetches mini-program plugins and turns their packages into installed directories.
 * requestPluginModel looks up plugin metadata over the network, persists every returned model in
 * PluginStorage and rate-limits repeat lookups per host app through a key-value record. The
 * download, install, availability and path methods first pass each plugin through
 * findAvailablePluginModel, so a "*" version resolves to the highest stored version. Callers are
 * expected to download before installing: installPlugin unpacks the archive that downloadPlugins
 * placed at InstallPathHelper's download file, and it fails when that file is absent.
 */
package dingtalk.alipay.mobile.nebulax.resource.biz.appinfo;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.PluginStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PackageDownloadManager;
import unnamed.ResourceConfig;
import unnamed.InstallPathHelper;

/**
 * Holds no instance state; all persistent data lives in PluginStorage, the KV storage proxy and
 * the file system.
 */
public class PluginManagerImpl implements RVPluginResourceManager {

    private static final String TAG = "NebulaX.AriverRes:PluginManagerImpl";

    // 若appid对应的插件指定版本为*，则返回存储中的最高版本
    private static PluginModel findAvailablePluginModel(PluginModel pluginModel) {
        // Any exact version, even an empty one, is returned unchanged. Only the literal "*"
        // triggers the storage lookup.
        if (!"*".equals(pluginModel.getRequireVersion())) {
            return pluginModel;
        }

        // If storage has no version of this plugin, the wildcard model itself is returned, so
        // later path lookups run with "*" as its version.
        PluginModel maxVersionPlugin = PluginStorage.getInstance().getHighestPlugins(pluginModel.getAppId());
        if (maxVersionPlugin != null) { // 若最高版本能够找到
            RVLogger.d(TAG, "findAvailablePluginModel replace version: " + maxVersionPlugin.getVersion() + " to " + pluginModel);
            return maxVersionPlugin;
        }

        return pluginModel;
    }

    /**
     * Returns the model whose app id equals pluginId, or null when the network reply is empty,
     * unparsable or lacks that plugin. A cached model is returned instead of a request only when
     * the same version was last requested successfully less than 24 hours ago and storage still
     * holds it.
     */
    public PluginModel requestPluginModel(final String hostAppId, String pluginId, String version) {
        KVStorageProxy kvStorage = RVProxy.get(KVStorageProxy.class);
        // The record is stored under the host app id and has the form "version,millis", written at
        // the end of this method.
        String rateRecord = kvStorage.getString(hostAppId, "requestPluginModel_" + pluginId);
        RVLogger.d(TAG, "requestPluginModel got rate: " + rateRecord);
        PluginModel cachedModel = null;
        if (rateRecord != null && rateRecord.length() != 0) {
            String[] strings = rateRecord.split(",");
            // A record with fewer than two comma parts is ignored, and the method falls through to
            // the network request.
            if (strings.length >= 2) {
                String requestVersion = strings[0];
                long timestamp = Long.parseLong(strings[1]);

                // 当同一个版本号且在24小时内，防止频繁进行请求
                if (TextUtils.equals(version, requestVersion)) {
                    // 86400000 ms is 24 × 60 × 60 × 1000. For example, a record written 25 hours
                    // ago forces a fresh request, while one written 2 hours ago tries the local
                    // cache first.
                    if (System.currentTimeMillis() - timestamp > 86400000L) {
                        // timestamp out of 24hour, we request via rpc
                        RVLogger.d(TAG, "requestPluginModel out of req rate, just request!");
                    } else {
                        // we check local cache here
                        cachedModel = PluginStorage.getInstance().getRequiredPlugin(pluginId, version);
                        if (cachedModel != null) {
                            RVLogger.d(TAG, "requestPluginModel in req rate, just use requiredVersion: " + version);
                            return cachedModel;
                        } else {
                            RVLogger.d(TAG, "requestPluginModel in req rate, but not found version: " + version);
                        }
                    }
                }
            }
        }

        // Reached on no record, a different version, an expired record or a cache miss.
        String result =  RVProxy.get(NXResourceNetworkProxy.class).requestPluginInfo(hostAppId, pluginId, version);
        RVLogger.d(TAG, "requestPluginModel hostAppId: " + hostAppId + " pluginId: " + pluginId + " requiredVersion: " + version + " result: " + result);

        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject resultObj = JSONUtils.parseObject(result);
        if (null == resultObj) {
            return null;
        }
        // The reply must be a JSON object with a non-empty "plugins" array; anything else yields
        // null without touching storage or the rate record.
        JSONArray plugins = JSONUtils.getJSONArray(resultObj, "plugins", null);

        if (plugins == null || plugins.size() == 0) {
            return null;
        }
        int size = plugins.size();
        List<PluginModel> pluginModels = new ArrayList<>();
        PluginModel requiredModel = null;
        for (int i = 0; i < size; i++) {
            try {
                // Each entry is turned back into a string and parsed on its own, so a bad entry is
                // logged and skipped without losing the others.
                PluginModel pluginModel = JSONUtils.parseObject(plugins.getString(i).getBytes(), PluginModel.class);
                if (pluginModel != null && pluginModel.getAppId() != null) {
                    pluginModels.add(pluginModel);
                    // If the array holds several entries with the requested id, the last one wins.
                    if (pluginModel.getAppId().equals(pluginId)) {
                        requiredModel = pluginModel;
                    }
                }
            } catch (Throwable t) {
                RVLogger.w(TAG, "parse pluginModel error!", t);
            }
        }
        // The timestamp is written only when the requested plugin came back, so failed lookups are
        // retried on every call.
        if (requiredModel != null) {
            // if we can request the plugin rightly, we save it in local cache, and record the timestamp
            RVProxy.get(KVStorageProxy.class).putString(hostAppId, "requestPluginModel_" + pluginId, version + "," + System.currentTimeMillis());
        }

        // plugins were returned from rpc, we persistent it.
        PluginStorage.getInstance().savePluginModelList(pluginModels);

        return requiredModel;
    }

    /**
     * Returns false at the first plugin whose resolved version is not installed. An empty list
     * yields true.
     */
    @Override
    public boolean isAvailable(AppModel appModel, List<PluginModel> plugins) {
        for (PluginModel plugin : plugins) {
            if (!InstallPathHelper.isPluginInstalled(findAvailablePluginModel(plugin))) {
                RVLogger.e(TAG, plugin.getAppId() + " is not install return");
                return false;
            }
        }
        return true;
    }

    /**
     * Queues downloads only for plugins whose resolved version is not yet downloaded. It reports
     * success at once when nothing is pending; otherwise the shared listener reports once after
     * every queued task has ended.
     */
    @Override
    public void downloadPlugins(AppModel appModel, List<PluginModel> plugins, PluginDownloadCallback downloadCallback) {
        Map<String, PluginModel> pluginMap = new HashMap<>();
        for (PluginModel plugin : plugins) {
            plugin = findAvailablePluginModel(plugin);
            if (!InstallPathHelper.isPluginDownloaded(plugin)) {
                // Keyed by package URL, so two plugins with the same URL produce a single download
                // and only the later model is kept.
                pluginMap.put(plugin.getPackageUrl(), plugin);
            }
        }

        if (pluginMap.isEmpty()) {
            if (downloadCallback != null) {
                downloadCallback.onSuccess();
            }
            return;
        }

        // One listener serves all tasks; its pending count is the map size, which must match the
        // number of addDownload calls below.
        PluginDownloadListener pluginDownloadCallback = new PluginDownloadListener(pluginMap, downloadCallback);
        for (PluginModel pluginModel : pluginMap.values()) {
            if (pluginModel != null) {
                PackageDownloadRequest request = new PackageDownloadRequest();
                request.setAppId(pluginModel.getAppId());
                request.setVersion(pluginModel.getVersion());
                request.setDownloadUrl(pluginModel.getPackageUrl());
                // Plugin downloads are always marked urgent, unlike app downloads, where the
                // caller chooses.
                request.setIsUrgentResource(true);
                File downloadFile = InstallPathHelper.getPluginDownloadFile(pluginModel);
                request.setFileName(downloadFile.getName());
                request.setFilePath(downloadFile.getAbsolutePath());
                PackageDownloadManager.getInstance().addDownload(request, pluginDownloadCallback);
            }
        }
    }

    /**
     * Installs in list order and stops at the first failure, reporting it through onSingleFailed
     * and then onFailed with code 0. Plugins already installed earlier in the list stay installed.
     * onSuccess receives null.
     */
    @Override
    public void installPlugins(AppModel appModel, List<PluginModel> plugins, PluginInstallCallback installCallback) {
        for (PluginModel plugin : plugins) {
            plugin = findAvailablePluginModel(plugin);
            if (!installPlugin(plugin)) {
                RVLogger.e(TAG, "installPlugins error on " + plugin);
                if (installCallback != null) {
                    installCallback.onSingleFailed(plugin, 0, "installFailed!");
                    installCallback.onFailed(0, "installFailed!");
                }
                return;
            }
        }

        if (installCallback != null) {
            installCallback.onSuccess(null);
        }
    }

    /**
     * Collects the terminal events of several download tasks and reports a single overall result
     * to the plugin callback.
     */
    static final class PluginDownloadListener implements PackageDownloadCallback {

        private Map<String, PluginModel> pluginModels;
        /**
         * Counts down once per finished, failed or cancelled task; the overall callback fires when
         * it reaches zero.
         */
        private AtomicInteger pendingCount;
        private PluginDownloadCallback callback;
        /**
         * Volatile so that a failure recorded on one callback thread is seen by whichever thread
         * handles the last task.
         */
        private volatile boolean failed;

        PluginDownloadListener(Map<String, PluginModel> pluginModels, PluginDownloadCallback callback) {
            this.pluginModels = pluginModels;
            this.pendingCount = new AtomicInteger(pluginModels.size());
            this.callback = callback;
        }

        @Override
        public final void onCancel(String taskId) {
            // A cancellation is treated as a failure with code 0.
            onFailed(taskId, 0, "userCanceled!");
        }

        @Override
        public final void onFinish(String taskId) {
            RVLogger.d(TAG, "pluginDownload onFinish: " + taskId + ", count: " + this.pendingCount);
            // Example with two tasks: the first fails, which sets failed and brings the count to
            // 1; the second finishes, bringing it to 0, so onFailed(0, "pluginDownloadFailed!") is
            // sent. If instead the failing task ends last, onFailed below reports that task's own
            // code and message.
            if (this.pendingCount.decrementAndGet() == 0) {
                if (this.callback != null) {
                    if (failed) {
                        this.callback.onFailed(0, "pluginDownloadFailed!");
                    } else {
                        this.callback.onSuccess();
                    }
                }
            }
        }

        @Override
        public final void onPrepare(String taskId) {
        }

        @Override
        public final void onProgress(String taskId, int progress) {
        }

        @Override
        public final void onFailed(String taskId, int error, String message) {
            RVLogger.d(TAG, "pluginDownload onFailed: " + taskId + ", count: " + this.pendingCount
            + ", code: " + error + ", msg: " + message);
            if (!TextUtils.isEmpty(taskId)) {
                // The per-task report uses the URL-keyed map and is skipped when no task id is
                // given.
                PluginModel model = this.pluginModels.get(taskId);
                if (this.callback != null) {
                    this.callback.onSingleFailed(model, error, message);
                }
            }

            // Set before the decrement, so a later onFinish that hits zero sees the failure.
            failed = true;
            if (this.pendingCount.decrementAndGet() == 0 && this.callback != null) {
                this.callback.onFailed(error, message);
            }
        }
    }

    /**
     * Unpacks the plugin's downloaded archive into its install path. Returns true only if the
     * install check passes afterwards; null input or a missing archive yields false.
     */
    private static boolean installPlugin(PluginModel pluginModel) {
        if (pluginModel == null) {
            return false;
        }
        try {
            // An installed plugin returns true at once and leaves any downloaded archive in place.
            if (InstallPathHelper.isPluginInstalled(pluginModel)) {
                RVLogger.w(TAG, pluginModel.getAppId() + " is install return");
                return true;
            }
            File originalPathFile = InstallPathHelper.getPluginDownloadFile(pluginModel);
            String installPath = InstallPathHelper.getPluginInstallPath(pluginModel);
            RVLogger.d(TAG, "installApp filePath:" + originalPathFile);
            if (!originalPathFile.exists()) {
                return false;
            }
            long start = System.currentTimeMillis();
            // Clears a partial or stale directory so the unzip starts from an empty target.
            if (FileUtils.exists(installPath)) {
                FileUtils.delete(installPath);
            }
            boolean unZipResult = ZipUtils.unZip(originalPathFile.getAbsolutePath(), installPath);
            long end = System.currentTimeMillis();
            RVLogger.d(TAG, "installApp " + pluginModel.getAppId() + " unzip (" + unZipResult + ") " + installPath + " spend " + (end - start));
            // A successful unzip alone is not enough; the install check must also pass, or the
            // directory is removed.
            boolean installed = unZipResult && InstallPathHelper.isPluginInstalled(pluginModel);
            if (!installed) {
                RVLogger.e(TAG, "H5_APP_UNZIP fail !unZipResult || !installPathExist() return false");
                FileUtils.delete(installPath);
            }
            // The archive is deleted on success and on failure alike, so a failed install needs a
            // new download.
            FileUtils.delete(originalPathFile);
            return installed;
        } catch (Throwable t) {
            RVLogger.e(TAG, "installPlugin " + pluginModel + " error!", t);
            // After any exception, both the install directory and the archive are removed.
            FileUtils.delete(InstallPathHelper.getPluginInstallPath(pluginModel));
            FileUtils.delete(InstallPathHelper.getPluginDownloadFile(pluginModel));
        }

        return false;
    }

    /**
     * Returns the computed install path of the resolved version without checking that it exists;
     * null input yields null.
     */
    @Override
    public String getInstallPath(AppModel appModel, PluginModel pluginModel) {
        if (null == pluginModel) {
            return null;
        }

        pluginModel = findAvailablePluginModel(pluginModel);
        String installPath = InstallPathHelper.getPluginInstallPath(pluginModel);
        if (ResourceConfig.isDebugLogEnabled()) {
            RVLogger.d(TAG, "getInstalledPath: " + pluginModel.getAppId() + " " + pluginModel.getVersion() + " " + installPath);
        }

        return installPath;
    }

    @Override
    public void savePluginModelList(List<PluginModel> models) {
        PluginStorage.getInstance().savePluginModelList(models);
    }

    /**
     * Delegates with the fixed host id "-1", so the rate-limit record for these lookups is kept
     * under that key.
     */
    @Override
    public PluginModel getRequiredPlugin(String pluginId, String requiredVersion) {
        return requestPluginModel("-1", pluginId, requiredVersion);
    }
}
