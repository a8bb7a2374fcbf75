/*
 * Records, per app id, the installed version and its path as two preference keys, appId.version
 * and appId.path.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;

/**
 * The installed version of each app and where it is installed.
 */
public final class AppStatusStorage {
    private static final AppStatusStorage INSTANCE = new AppStatusStorage();

    private AppStatusStorage() {
    }

    public static AppStatusStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Doraemon.getContext().getSharedPreferences("nebula_app_status", Context.MODE_PRIVATE);
    }

    public void createOrUpdateAppInstalled(String appId, String version, String path) {
        // Both keys go in one edit, so the version and the path change together.
        prefs().edit().putString(appId + ".version", version).putString(appId + ".path", path).apply();
    }

    /** The path of the app's installed version, whatever it is. */
    public String getInstalledPath(String appId) {
        return prefs().getString(appId + ".path", null);
    }

    /** The install path when this version is the installed one, else null. */
    public String getInstalledPath(String appId, String version) {
        // For example, with 2.0 installed, asking for 2.0 gives the path, while asking for 1.9 or
        // null gives null.
        return version != null && version.equals(getInstalledVersion(appId)) ? getInstalledPath(appId) : null;
    }

    public String getInstalledVersion(String appId) {
        return prefs().getString(appId + ".version", null);
    }

    /** Forgets the install of appId; when version is given, only if that version is installed. */
    public void deleteAppInstall(String appId, String version) {
        // A null version removes the install whatever version it is; a different version leaves it
        // in place.
        if (version == null || version.equals(getInstalledVersion(appId))) {
            prefs().edit().remove(appId + ".version").remove(appId + ".path").apply();
        }
    }
}
