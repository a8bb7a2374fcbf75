// Stand-in for the log upload service's result adapter (not part of the app): passes the upload's
// object key or failure to the upload listener.
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.upload.UploadListener;

public final class LogQueryCallback implements Callback<String> {
    private final UploadListener listener;

    public LogQueryCallback(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String objectKey) {
        listener.onSuccess(objectKey);
    }

    @Override
    public void onException(String code, String reason) {
        listener.onException(-1, reason);
    }

    @Override
    public void onProgress(String data, int progress) {
    }
}
