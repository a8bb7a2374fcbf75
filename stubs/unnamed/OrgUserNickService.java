// Stand-in for the organisation contacts server: keeps the user's nick per organisation.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrgUserNickService {
    private static final Map<Long, String> NICKS = new ConcurrentHashMap<>();

    private OrgUserNickService() {
    }

    public static void putNick(long orgId, String nick) {
        NICKS.put(orgId, nick);
    }

    @SuppressWarnings("unchecked")
    public static void getUserNickInOrg(long orgId, String cid, DDCallback callback) {
        String nick = NICKS.get(orgId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nick == null) {
                callback.onFail(ErrorInfo.create(404, "no nick in org " + orgId));
            } else {
                callback.onSuccess(nick);
            }
        });
    }
}
