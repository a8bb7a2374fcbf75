// Stand-in for the remote config server's feed (not part of the app): pushes the values it is
// given into the app's cloud setting cache.
package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

public final class CloudSettingServer {
    private CloudSettingServer() {
    }

    public static void push(String group, String key, String value) {
        CloudSettingMemCache.getInstance().setValue(group, key, value, CloudSettingMemCache.TYPE_REMOTE);
    }
}
