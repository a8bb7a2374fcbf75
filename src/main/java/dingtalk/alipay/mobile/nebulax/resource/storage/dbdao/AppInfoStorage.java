/*
 * Keeps every stored version of each app as a JSON array in one shared-preferences entry keyed by
 * app id. saveAppInfo reads the array, drops the entry with the same version, appends the new one
 * and writes it back. All the readers go through getAllAppInfo, which parses the entry afresh on
 * each call.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dingtalk.alipay.mobile.nebulax.resource.api.appinfo.AppInfoUtil;

/**
 * Stored app infos, every version of each app, kept as JSON per app id.
 */
public final class AppInfoStorage {
    private static final AppInfoStorage INSTANCE = new AppInfoStorage();

    private AppInfoStorage() {
    }

    public static AppInfoStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Doraemon.getContext().getSharedPreferences("nebula_app_info", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two saves for the same app cannot read the same array and lose a version.
     * apply updates the in-memory prefs at once and the file later.
     */
    public synchronized void saveAppInfo(AppModel app) {
        List<AppModel> apps = getAllAppInfo(app.getAppId());
        // A matching version string is replaced, so saving 1.2 twice keeps one 1.2, and the newest
        // save always ends up last.
        apps.removeIf(old -> old.getAppVersion().equals(app.getAppVersion()));
        apps.add(app);
        prefs().edit().putString(app.getAppId(), JSON.toJSONString(apps)).apply();
    }

    public synchronized List<AppModel> getAllAppInfo(String appId) {
        String json = prefs().getString(appId, null);
        // Returns a fresh mutable list on each call, empty when nothing is stored, so callers may
        // modify it.
        return json == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(json, AppModel.class));
    }

    public List<String> getSortedAppVersions(String appId, AppInfoScene scene) {
        List<String> versions = new ArrayList<>();
        for (AppModel app : getAllAppInfo(appId)) {
            versions.add(app.getAppVersion());
        }
        // Sorted lowest first by VERSION_COMPARATOR, for example 1.9 before 1.10.
        Collections.sort(versions, AppInfoUtil.VERSION_COMPARATOR);
        return versions;
    }

    public AppModel getAppInfo(AppInfoQuery query) {
        for (AppModel app : getAllAppInfo(query.getAppId())) {
            // With no version, this returns the first entry in stored order, which is the oldest
            // save still kept.
            if (query.getVersion() == null || query.getVersion().equals(app.getAppVersion())) {
                return app;
            }
        }
        return null;
    }
}
