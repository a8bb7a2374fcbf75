/*
 * Process-wide singleton that prepares the OWT engine and creates conference clients on it.
 * initialiseEngine runs its one-time setup once (registered load tasks, root EGL, debug flag,
 * assertion checker), applies the shared-EGL settings on every call, and initializes the native
 * library once, when asked to. createClient always initializes the engine with the library first
 * and then asks OwtClient to create a client, whose result ClientCreateCallback delivers. In
 * non-release modes createLibraryLoader can load a native library from the app's external files
 * directory instead of the bundled one.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.NativeLibraryLoader;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.GrayConfigProvider;
import owt.base.OWT;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.utils.OwtCheck;
import owt.conference.api.OwtClient;

import unnamed.AssertHelper;
import unnamed.MonitorSession;
import unnamed.SessionOptions;

public final class MCS {

    public static final class ClientParams {
        public SessionOptions sessionOptions;
        public WindowRotationContextHelper.WindowContext windowContext;
        public ClientSwitchProvider switchProvider;
    }

    private MCS() { }

    public static final class InstanceHolder {

        /**
         * The holder's static field is created when InstanceHolder is first used, which yields one
         * instance per class loader without explicit locking.
         */
        private static final MCS instance = new MCS();

        private InstanceHolder() { }

        public static MCS getInstance() {
            return instance;
        }
    }

    public EglBase rootEgl;
    public GrayConfigProvider grayConfigProvider;

    /**
     * When true, every initialiseEngine call hands the root EGL and library loader to OWT and
     * registers the log-init task there instead of in initLibrary.
     */
    public boolean sharedEgl;

    private boolean initialised;
    private boolean libraryInitialised;

    public final void initialiseEngine(Context context) {
        initialiseEngine(context, true);
    }

    /**
     * @param initLibrary 是否直接初始化native lib
     */
    public final void initialiseEngine(Context context, boolean initLibrary) {
        // Load tasks must be in loadTasks before the first call, because they run only here, in
        // list order.
        if (!initialised) {
            DDLog.d("MCS", "MCS initialise, initLibrary = " + initLibrary);
            initialised = true;

            for (LoadTask task : loadTasks) {
                if (task != null) {
                    task.load();
                }
            }

            rootEgl = EglBase.create();
            OWT.getInstance().setDebug(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
            OwtCheck.setChecker(new AssertChecker());
        }
        // Outside the one-time guard, so this runs on every call with sharedEgl set and adds
        // another log-init task each time.
        if (sharedEgl) {
            OWT.getInstance().setRootEgl(rootEgl);
            OWT.getInstance().setLibraryLoader(createLibraryLoader());
            OWT.getInstance().addInitTask(new Runnable() {
                @Override
                public final void run() {
                    LogSystem.getInstance(context).init();
                }
            });
        }
        // Passing false defers library initialization; a later call with true, or createClient,
        // performs it once.
        if (!libraryInitialised && initLibrary) {
            initLibrary(context);
            libraryInitialised = true;
        }
    }

    private void initLibrary(Context context) {
        DDLog.d("MCS", "MCS initLibrary");
        // With sharedEgl the log-init task was already added in initialiseEngine, so it is not
        // added a second time here.
        if (!sharedEgl) {
            OWT.getInstance().addInitTask(new Runnable() {
                @Override
                public final void run() {
                    LogSystem.getInstance(context).init();
                }
            });
        }

        // 启用多进程修复策略
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_MULTI_PROCESS_EGL_LEAK)) {
            // With the gray key on, OWT receives this loader and this root EGL; otherwise OWT is
            // initialized without them and rootEgl is replaced by OWT's own root.
            OWT.getInstance().initialise(context, createLibraryLoader(), rootEgl);
        } else {
            OWT.getInstance().initialise(context);
            this.rootEgl = OWT.getInstance().getRootEgl();
        }
    }

    /**
     * Creates a conference client on the engine (initialised first); the callback gets the
     * MoziClient or the engine's error.
     */
    public final void createClient(Context context, ClientParams params, DDCallback callback) {
        // Uses initLibrary = true, so the native library is initialized before the client is
        // created.
        initialiseEngine(context);
        OwtClient.create(context, createSessionConfig(),
                new ClientCreateCallback(this, new MonitorSession("createClient"), callback, context, params));
    }

    public final OwtSessionConfig createSessionConfig() {
        final OwtSessionConfig config = new OwtSessionConfig();
        config.setGrayConfigProvider(grayConfigProvider);
        return config;
    }

    public interface LoadTask {
        void load();
    }

    public List<LoadTask> loadTasks = new CopyOnWriteArrayList<>();

    static final class AssertChecker implements OwtCheck.Checker {
        @Override
        public final void check(boolean cond, String msg) {
            AssertHelper.check(cond, msg);
        }
    }

    public final NativeLibraryLoader createLibraryLoader() {
        // Only non-release modes get a custom loader; release mode returns null.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return new NativeLibraryLoader() {
                @Override
                public final boolean load(String libName) {
                    // debug for mock
                    String libraryName = "lib" + libName + ".so";
                    // For name "foo" it looks for libfoo.so under the app's external "mozirtc"
                    // files directory; if found, it shows a toast, copies the file to the private
                    // files directory and loads it by absolute path, otherwise it loads the
                    // bundled library. It returns true either way, because a failed load throws
                    // UnsatisfiedLinkError instead.
                    File sdCardLib = new File(Doraemon.getContext().getExternalFilesDir("mozirtc"), libraryName);
                    if (sdCardLib.exists()) {
                        Toast.makeText(Doraemon.getContext(), "Mcs Mock library", Toast.LENGTH_SHORT).show();
                        // 需要将so复制一份到私有目录
                        File local = new File(Doraemon.getContext().getFilesDir(), libraryName);
                        FileUtils.copyFile(sdCardLib, local);
                        System.load(local.getAbsolutePath());
                        return true;
                    }
                    System.loadLibrary(libName);
                    return true;
                }
            };
        }
        return null;
    }
}
