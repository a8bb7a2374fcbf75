/*
 * Keeps every stored version of each plugin as a JSON array in shared preferences, keyed by the
 * model's app id. Saving merges by version. Reads parse the array each time and pick either the
 * highest version by the dotted-version comparator or an exact match.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import dingtalk.alipay.mobile.nebulax.resource.api.appinfo.AppInfoUtil;

/**
 * Stored plugin infos, every version of each plugin, kept as JSON per plugin id.
 */
public final class PluginStorage {
    private static final PluginStorage INSTANCE = new PluginStorage();

    private PluginStorage() {
    }

    public static PluginStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Doraemon.getContext().getSharedPreferences("nebula_plugins", Context.MODE_PRIVATE);
    }

    private List<PluginModel> load(String appId) {
        String json = prefs().getString(appId, null);
        return json == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, PluginModel.class));
    }

    public synchronized void savePluginModelList(List<PluginModel> models) {
        // One editor serves the whole list, but commit runs per model, so the next load sees what
        // was just written when two models share an id.
        SharedPreferences.Editor editor = prefs().edit();
        for (PluginModel model : models) {
            List<PluginModel> plugins = load(model.getAppId());
            // An entry with the same version is replaced, not duplicated.
            plugins.removeIf(old -> old.getVersion().equals(model.getVersion()));
            plugins.add(model);
            editor.putString(model.getAppId(), JSON.toJSONString(plugins)).commit();
        }
    }

    public synchronized PluginModel getHighestPlugins(String appId) {
        PluginModel highest = null;
        for (PluginModel plugin : load(appId)) {
            // Only a strictly higher version replaces the current pick, so ties keep the earlier
            // plugin; an empty list gives null.
            if (highest == null || AppInfoUtil.VERSION_COMPARATOR.compare(plugin.getVersion(), highest.getVersion()) > 0) {
                highest = plugin;
            }
        }
        return highest;
    }

    public synchronized PluginModel getRequiredPlugin(String pluginId, String version) {
        // "*" asks for the highest stored version. Any other version must match exactly, or null
        // is returned.
        if ("*".equals(version)) {
            return getHighestPlugins(pluginId);
        }
        for (PluginModel plugin : load(pluginId)) {
            if (plugin.getVersion().equals(version)) {
                return plugin;
            }
        }
        return null;
    }
}
