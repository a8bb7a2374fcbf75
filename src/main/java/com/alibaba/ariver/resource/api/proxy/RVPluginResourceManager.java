/*
 * Declares plugin handling for one app: checking availability, downloading, installing, and
 * finding an install path. It also saves the known plugin models and resolves a plugin id plus a
 * required version to a stored model.
 */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

/**
 * Downloads, installs and answers for mini-app plugins.
 */
public interface RVPluginResourceManager {
    boolean isAvailable(AppModel appModel, List<PluginModel> plugins);

    void downloadPlugins(AppModel appModel, List<PluginModel> plugins, PluginDownloadCallback downloadCallback);

    void installPlugins(AppModel appModel, List<PluginModel> plugins, PluginInstallCallback installCallback);

    String getInstallPath(AppModel appModel, PluginModel pluginModel);

    void savePluginModelList(List<PluginModel> models);

    PluginModel getRequiredPlugin(String pluginId, String requiredVersion);
}
