// Stand-in for the log upload service (not part of the app): records each upload asked for, a
// time range of a user's logs (and the params sent with it), and answers with the object key it
// filed it under.
package unnamed;

import android.content.Context;

import com.alibaba.wukong.auth.AuthRequestExecutor;
import com.alibaba.wukong.upload.UploadListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogQuery {
    public static final List<String> uploads = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> uploadParams = new CopyOnWriteArrayList<>();

    private LogQuery() {
    }

    private static String file(long start, long end, String uid) {
        String key = "logs/" + uid + "/" + start + "-" + end;
        uploads.add(key);
        return key;
    }

    public static void query(long start, long end, int type, String uid, String bizType, Map<String, String> params,
                             UploadListener listener) {
        uploadParams.add(params);
        listener.onSuccess(file(start, end, uid));
    }

    public static void query(long start, long end, UploadListener listener, Object value) {
        listener.onSuccess(file(start, end, String.valueOf(value)));
    }

    public static AuthRequestExecutor.Request<String> buildRequest(Context context, long start, long end, int type,
                                                                   String uid, String bizType) {
        return auth -> file(start, end, uid);
    }
}
