/*
 * Builds the file locations of mini-app and plugin packages under the app's files folder and
 * checks them. Installs go to nebulaInstallApps or nebulaInstallPlugins in an id/version folder;
 * downloads go to a zip in nebulaDownload. The checks look only at the file system, so they
 * reflect what the paths hold at call time.
 */
package unnamed;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.doraemon.Doraemon;

import java.io.File;

/**
 * Where mini-app and plugin packages are downloaded and installed in the app's files.
 */
public final class InstallPathHelper {
    private InstallPathHelper() {
    }

    private static File dir(String name) {
        // Relies on Doraemon's context; no folder is created here.
        return new File(Doraemon.getContext().getFilesDir(), name);
    }

    /** Installed means the folder exists and holds something. */
    public static boolean isPathInstalled(String path) {
        // A null path, a missing folder, a plain file (for which list gives null) or an empty
        // folder all count as not installed.
        String[] files = path == null ? null : new File(path).list();
        return files != null && files.length > 0;
    }

    public static String getAppInstallPath(AppModel app) {
        // For example, app id 2021 with version 1.0.3 gives files/nebulaInstallApps/2021/1.0.3 as
        // an absolute path.
        return new File(dir("nebulaInstallApps"), app.getAppId() + File.separator + app.getAppVersion()).getAbsolutePath();
    }

    public static boolean isAppInstalled(AppModel app) {
        return isPathInstalled(getAppInstallPath(app));
    }

    public static File getAppDownloadFile(AppModel app) {
        // Downloads are named id_version.zip, for example 2021_1.0.3.zip.
        return new File(dir("nebulaDownload"), app.getAppId() + "_" + app.getAppVersion() + ".zip");
    }

    public static boolean isAppDownloaded(AppModel app) {
        // isFile means that a directory with this name does not count as downloaded.
        return getAppDownloadFile(app).isFile();
    }

    public static String getPluginInstallPath(PluginModel plugin) {
        return new File(dir("nebulaInstallPlugins"), plugin.getAppId() + File.separator + plugin.getVersion()).getAbsolutePath();
    }

    public static boolean isPluginInstalled(PluginModel plugin) {
        return isPathInstalled(getPluginInstallPath(plugin));
    }

    public static File getPluginDownloadFile(PluginModel plugin) {
        // The plugin_ prefix keeps plugin zips apart from app zips with the same id and version in
        // the shared nebulaDownload folder.
        return new File(dir("nebulaDownload"), "plugin_" + plugin.getAppId() + "_" + plugin.getVersion() + ".zip");
    }

    public static boolean isPluginDownloaded(PluginModel plugin) {
        return getPluginDownloadFile(plugin).isFile();
    }
}
