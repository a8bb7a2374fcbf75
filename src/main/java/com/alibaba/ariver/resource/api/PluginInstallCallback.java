/*
 * Works like the download callback, except that success hands back the list of installed plugins.
 * Single-plugin and overall failures carry a code and a message.
 */
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

/**
 * Result of installing an app's plugins.
 */
public interface PluginInstallCallback {
    void onSuccess(List<PluginModel> plugins);

    void onSingleFailed(PluginModel plugin, int error, String message);

    void onFailed(int error, String message);
}
