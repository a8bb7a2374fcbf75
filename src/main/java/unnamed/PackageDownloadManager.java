/*
 * Queues each request on one worker thread and streams the URL's body into a .part file beside the
 * target, renaming it to the target only once the copy completes. The callback gets onPrepare,
 * then progress percentages, then onFinish or onFailed, all on the worker thread.
 */
package unnamed;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads packages one after the other on a worker thread. A download's task id is its URL.
 */
public final class PackageDownloadManager {
    private static final PackageDownloadManager INSTANCE = new PackageDownloadManager();
    /**
     * With a single thread, a slow download delays every later one in the queue.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private PackageDownloadManager() {
    }

    public static PackageDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addDownload(PackageDownloadRequest request, PackageDownloadCallback callback) {
        mExecutor.execute(() -> download(request, callback));
    }

    private static void download(PackageDownloadRequest request, PackageDownloadCallback callback) {
        String taskId = request.getDownloadUrl();
        callback.onPrepare(taskId);
        File target = new File(request.getFilePath());
        // Writing to a side file keeps a half-written download from ever appearing at the target
        // path.
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(taskId).openConnection();
            int code = connection.getResponseCode();
            // Any status other than 200 is reported with the status as the error code, and nothing
            // is written.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                callback.onFailed(taskId, code, "http " + code);
                return;
            }
            // If the parent directory cannot be created, the failure surfaces as an IOException
            // when the part file is opened.
            target.getParentFile().mkdirs();
            // This is -1 when the server sends no length, and progress is then not reported.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Percentage of bytes received so far, computed in long before the cast;
                        // 4096 of 8192 gives 50.
                        callback.onProgress(taskId, (int) (done * 100 / total));
                    }
                }
            }
            // renameTo returns false instead of throwing, so the failure is turned into an
            // IOException to reach the same cleanup.
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
            callback.onFinish(taskId);
        } catch (IOException e) {
            // Any IO failure deletes the partial file and reports code -1 with the exception
            // message, or the word null when there is none.
            part.delete();
            callback.onFailed(taskId, -1, String.valueOf(e.getMessage()));
        }
    }
}
