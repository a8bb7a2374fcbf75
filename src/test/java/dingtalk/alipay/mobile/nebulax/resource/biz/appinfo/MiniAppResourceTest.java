/*
 * Exercises the mini-app resource layer under Robolectric against a package server taken from the
 * network proxy. Packages are zipped in memory, published to that server, then downloaded and
 * installed through RVResourceManager, and the test checks the installed path, version, storage
 * record and lock file afterwards. Plugins take the same route through RVPluginResourceManager,
 * and the server's plugin info request counter shows how often info is asked for. Callbacks are
 * turned into futures or polled lists so each wait is bounded. Any app id added to the static
 * ResourceConfig.commonResourceApps set is removed in a finally block, so later tests never see
 * it.
 */
package dingtalk.alipay.mobile.nebulax.resource.biz.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dingtalk.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppStatusStorage;
import unnamed.InstallPathHelper;
import unnamed.MiniAppServer;
import unnamed.ResourceConfig;

@RunWith(RobolectricTestRunner.class)
public class MiniAppResourceTest {

    /**
     * Builds a one-entry zip with UTF-8 entry names; the content bytes use the platform default
     * charset, which is enough for the ASCII texts the tests pass.
     */
    private static byte[] zip(String name, String text) throws IOException {
        return zip(name, text, StandardCharsets.UTF_8);
    }

    /**
     * names sets only the charset of the entry names in the zip headers; passing ISO-8859-1 writes
     * a name such as café in a byte form that is not valid UTF-8.
     */
    private static byte[] zip(String name, String text, Charset names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes, names)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes());
        }
        // The ZipOutputStream is closed by the try block before the bytes are read, so the central
        // directory has been written; reading inside the block would give a truncated archive.
        return bytes.toByteArray();
    }

    private static MiniAppServer server() {
        // Tests publish to and count requests on the same object the resource layer downloads
        // through; the cast throws ClassCastException if another proxy type is registered.
        return (MiniAppServer) RVProxy.get(NXResourceNetworkProxy.class);
    }

    private static AppModel app(String appId, String version, byte[] zip) {
        AppInfoModel info = new AppInfoModel();
        // The package is published under appId_version.zip, for example 2021001_1.2.0.zip, and the
        // returned URL becomes the app's package URL.
        info.setPackageUrl(server().publish(appId + "_" + version + ".zip", zip));
        AppModel app = new AppModel();
        app.setAppId(appId);
        app.setAppVersion(version);
        app.setAppInfoModel(info);
        return app;
    }

    /** Downloads the app's package and installs it; the install result's path, or null on failure. */
    private static String downloadAndInstall(AppModel app) throws Exception {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        CompletableFuture<String> downloaded = new CompletableFuture<>();
        // Each download outcome completes the future with its own string, and a failure carries
        // its error code, so a failed download shows up in the assertion message rather than as a
        // timeout.
        manager.downloadApp(app, true, new PackageDownloadCallback() {
            public void onCancel(String taskId) {
                downloaded.complete("cancel");
            }

            public void onFinish(String taskId) {
                downloaded.complete("finish");
            }

            public void onPrepare(String taskId) {
            }

            public void onProgress(String taskId, int progress) {
            }

            public void onFailed(String taskId, int error, String message) {
                downloaded.complete("failed " + error);
            }
        });
        // Only a finished download goes on to install: cancel or failure fails the test here. A
        // null result from this method therefore always means the install step failed.
        assertEquals("finish", downloaded.get(20, TimeUnit.SECONDS));
        // The app must count as downloaded between download and install; the first test checks
        // that this turns false once the install is done.
        assertTrue(manager.isDownloaded(app));
        CompletableFuture<String> installed = new CompletableFuture<>();
        // A failed install maps to null, so callers get either a path or null; the one-second wait
        // requires the install callback to come within that time.
        manager.installApp(app, (ok, path) -> installed.complete(ok ? path : null));
        return installed.get(1, TimeUnit.SECONDS);
    }

    /** The cross-process lock beside the app's package was taken and let go. */
    private static void assertUnlocked(AppModel app) throws IOException {
        // The lock file sits beside the download file, at its path with .lock appended.
        File lock = new File(InstallPathHelper.getAppDownloadFile(app).getPath() + ".lock");
        assertTrue(lock.isFile());
        try (RandomAccessFile raf = new RandomAccessFile(lock, "rw")) {
            // Within one JVM, tryLock throws OverlappingFileLockException if this process still
            // holds the lock, and it returns null if another process holds it. A non-null lock
            // proves nobody holds it, and closing the file releases it again.
            assertNotNull(raf.getChannel().tryLock());
        }
    }

    /** Downloads the plugins: "success" or "failed". */
    private static String downloadPlugins(List<PluginModel> plugins) throws Exception {
        CompletableFuture<String> downloaded = new CompletableFuture<>();
        // onSingleFailed is ignored here, so only the batch-level success or failure completes the
        // future, with a 20-second bound.
        RVProxy.get(RVPluginResourceManager.class).downloadPlugins(null, plugins, new PluginDownloadCallback() {
            public void onSuccess() {
                downloaded.complete("success");
            }

            public void onSingleFailed(PluginModel failed, int error, String message) {
            }

            public void onFailed(int error, String message) {
                downloaded.complete("failed");
            }
        });
        return downloaded.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void installsAServedPackageAndAnswersItsVersion() throws Exception {
        AppModel app = app("2021001", "1.2.0", zip("index.js", "App({})"));
        // The id is in commonResourceApps only while the install runs, which is the case that
        // takes the lock assertUnlocked checks; the finally clears the static set even if the
        // install throws.
        ResourceConfig.commonResourceApps.add("2021001");
        String path;
        try {
            path = downloadAndInstall(app);
        } finally {
            ResourceConfig.commonResourceApps.remove("2021001");
        }
        assertUnlocked(app);
        // The returned path is a directory that holds the unzipped entries under their zip names.
        assertEquals("App({})", new String(java.nio.file.Files.readAllBytes(new File(path, "index.js").toPath())));
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        assertTrue(manager.isAvailable(app));
        // Once installed, the app is available but no longer counts as downloaded.
        assertFalse(manager.isDownloaded(app));
        assertEquals(path, AppStatusStorage.getInstance().getInstalledPath("2021001", "1.2.0"));
        assertEquals("1.2.0", manager.getInstalledAppVersion("2021001"));
        // a newer version, installed in its turn, is the one answered (1.10 is above 1.2)
        String newer = downloadAndInstall(app("2021001", "1.10.0", zip("index.js", "App({v:2})")));
        // As strings, 1.10.0 would sort below 1.2.0; this assert passes only if version parts are
        // compared as numbers (10 > 2).
        assertEquals("1.10.0", manager.getInstalledAppVersion("2021001"));

        // Deleting the install status removes the newest install directory from disk and leaves no
        // installed version for the id.
        manager.deleteInstallStatus("2021001");
        assertFalse(new File(newer).exists());
        assertNull(manager.getInstalledAppVersion("2021001"));
    }

    @Test
    public void refusesACorruptPackage() throws Exception {
        AppModel app = app("2021002", "1.0.0", "this is no zip".getBytes());
        // Bytes that are not a zip download fine but fail to install, and no path or version is
        // recorded for the id.
        assertNull(downloadAndInstall(app));
        assertNull(AppStatusStorage.getInstance().getInstalledPath("2021002"));
        assertNull(RVProxy.get(RVResourceManager.class).getInstalledAppVersion("2021002"));
        // a package cut short inside its file (30-byte header, 8-byte name, 2 bytes of data) leaves no
        // half install that counts as installed
        AppModel cut = app("2021003", "1.0.0", Arrays.copyOf(zip("index.js", "App({})"), 40));
        assertNull(downloadAndInstall(cut));
        assertFalse(RVProxy.get(RVResourceManager.class).isAvailable(cut));
        // names that are not UTF-8 make the unzip throw: the common resource lock is let go all the same
        AppModel latin = app("2021004", "1.0.0", zip("caf\u00e9.js", "App({})", StandardCharsets.ISO_8859_1));
        ResourceConfig.commonResourceApps.add("2021004");
        try {
            assertNull(downloadAndInstall(latin));
        } finally {
            ResourceConfig.commonResourceApps.remove("2021004");
        }
        // Runs after the finally block so that the lock is checked on the path where the unzip
        // threw.
        assertUnlocked(latin);
    }

    @Test
    public void asksPluginInfoOncePerDayAndVersionThenInstallsThePlugin() throws Exception {
        MiniAppServer server = server();
        server.publishPlugin("plugin01", "2.0", zip("plugin.js", "Plugin({})"));
        RVPluginResourceManager manager = RVProxy.get(RVPluginResourceManager.class);
        // The count is read before the first lookup, so the assertions depend only on the delta
        // and not on requests made earlier on the shared server.
        int asked = server.pluginInfoRequests.get();
        PluginModel plugin = manager.getRequiredPlugin("plugin01", "2.0");
        assertEquals("2.0", plugin.getVersion());
        assertNotNull(manager.getRequiredPlugin("plugin01", "2.0"));
        // Two lookups of the same id and version cost one info request; the second is answered
        // from the stored record.
        assertEquals(asked + 1, server.pluginInfoRequests.get());
        // a record older than 24 h asks again
        RVProxy.get(KVStorageProxy.class).putString("-1", "requestPluginModel_plugin01",
                "2.0," + (System.currentTimeMillis() - 25 * 3600 * 1000L));
        manager.getRequiredPlugin("plugin01", "2.0");
        assertEquals(asked + 2, server.pluginInfoRequests.get());

        // The model returned by the lookup is the one downloaded and installed, so its package URL
        // comes from the server's plugin info.
        List<PluginModel> plugins = Collections.singletonList(plugin);
        assertEquals("success", downloadPlugins(plugins));
        CompletableFuture<List<PluginModel>> installed = new CompletableFuture<>();
        manager.installPlugins(null, plugins, new PluginInstallCallback() {
            public void onSuccess(List<PluginModel> result) {
                installed.complete(result);
            }

            public void onSingleFailed(PluginModel failed, int error, String message) {
            }

            public void onFailed(int error, String message) {
                // onFailed completes the future exceptionally, so the get below rethrows the
                // failure message wrapped in an ExecutionException.
                installed.completeExceptionally(new AssertionError(message));
            }
        });
        // Fails with TimeoutException if neither callback arrives within one second.
        installed.get(1, TimeUnit.SECONDS);
        assertTrue(manager.isAvailable(null, plugins));
        // getInstallPath is the directory the plugin zip was unzipped into.
        assertTrue(new File(manager.getInstallPath(null, plugin), "plugin.js").isFile());
    }

    @Test
    public void failsThePluginInstallOfAPackageCutShort() throws Exception {
        List<PluginModel> plugins = Collections.singletonList(
                server().publishPlugin("plugin05", "1.0", Arrays.copyOf(zip("index.js", "App({})"), 40)));
        // The download still reports success for the truncated bytes; the failure appears only at
        // install.
        assertEquals("success", downloadPlugins(plugins));
        // A plain list with no waiting: the asserts require installPlugins to call back before it
        // returns, with the per-plugin failure reported before the batch failure and onSuccess
        // never called.
        List<String> results = new java.util.ArrayList<>();
        RVPluginResourceManager manager = RVProxy.get(RVPluginResourceManager.class);
        manager.installPlugins(null, plugins, new PluginInstallCallback() {
            public void onSuccess(List<PluginModel> result) {
                results.add("success");
            }

            public void onSingleFailed(PluginModel failed, int error, String message) {
                results.add("single " + failed.getAppId());
            }

            public void onFailed(int error, String message) {
                results.add("failed");
            }
        });
        assertEquals(Arrays.asList("single plugin05", "failed"), results);
        assertFalse(manager.isAvailable(null, plugins));
    }

    @Test
    public void reportsEachFailedPluginAndFailsTheBatchOnce() throws Exception {
        PluginModel good = server().publishPlugin("plugin02", "1.0", zip("a.js", "a"));
        List<PluginModel> plugins = new java.util.ArrayList<>(Collections.singletonList(good));
        for (String id : new String[]{"plugin03", "plugin04"}) {
            PluginModel missing = new PluginModel();
            missing.setAppId(id);
            missing.setVersion("1.0");
            // The two extra models reuse the good plugin's URL with its id swapped in, and those
            // ids were never published.
            missing.setPackageUrl(good.getPackageUrl().replace("plugin02", id));
            plugins.add(missing);
        }
        // Copy-on-write lists because callbacks may arrive on download threads while the test
        // thread reads them.
        List<PluginModel> singles = new java.util.concurrent.CopyOnWriteArrayList<>();
        List<String> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        RVProxy.get(RVPluginResourceManager.class).downloadPlugins(null, plugins, new PluginDownloadCallback() {
            public void onSuccess() {
                results.add("success");
            }

            public void onSingleFailed(PluginModel plugin, int error, String message) {
                singles.add(plugin);
            }

            public void onFailed(int error, String message) {
                results.add("failed " + error);
            }
        });
        // Polls for up to 400 × 50 ms = 20 s until a batch result arrives.
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The extra 200 ms lets a late onSingleFailed or a second batch callback land, so the size
        // asserts would catch either one.
        Thread.sleep(200);
        assertEquals(2, singles.size());
        // subList(1, 3) is the two unpublished models; with a size of exactly 2, the good plugin
        // cannot also have been reported.
        assertTrue(singles.containsAll(plugins.subList(1, 3)));
        assertEquals(1, results.size());
        // Only the prefix is compared because the error code is appended after it.
        assertTrue(results.get(0).startsWith("failed"));
    }
}
