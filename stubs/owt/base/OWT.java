// Stand-in for the RTC media engine's (owt) process entry: keeps the EGL it is given and runs
// its init tasks once on initialise; no native code is loaded.
package owt.base;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.NativeLibraryLoader;

public class OWT {
    private static final OWT INSTANCE = new OWT();

    private final List<Runnable> initTasks = new CopyOnWriteArrayList<>();
    private EglBase rootEgl;
    private volatile boolean initialised;

    public static OWT getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void setRootEgl(EglBase egl) {
        this.rootEgl = egl;
    }

    public EglBase getRootEgl() {
        return rootEgl;
    }

    public void setLibraryLoader(NativeLibraryLoader loader) {
    }

    public void addInitTask(Runnable task) {
        if (initialised) {
            task.run();
        } else {
            initTasks.add(task);
        }
    }

    public void initialise(Context context, NativeLibraryLoader loader, EglBase egl) {
        this.rootEgl = egl;
        initialise(context);
    }

    public synchronized void initialise(Context context) {
        if (initialised) {
            return;
        }
        if (rootEgl == null) {
            rootEgl = EglBase.create();
        }
        initialised = true;
        for (Runnable task : initTasks) {
            task.run();
        }
        initTasks.clear();
    }

    public boolean isInitialised() {
        return initialised;
    }
}
