// Stand-in for the app's RPC server of organisation emotion packages: keeps in process the
// packages each organisation publishes and answers requests from them.
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceHub {
    private static final ServiceHub INSTANCE = new ServiceHub();
    private final OrgApi orgApi = new OrgApi();

    public static ServiceHub instance() {
        return INSTANCE;
    }

    public OrgApi orgApi() {
        return orgApi;
    }

    public static final class OrgApi {
        private final Map<Long, List<String>> packages = new ConcurrentHashMap<>();

        public void publishPackages(long orgId, List<String> names) {
            packages.put(orgId, new ArrayList<>(names));
        }

        /** The packages of one organisation (0: the user's own). */
        public List<String> getPackages(long orgId) {
            List<String> list = packages.get(orgId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        /** The packages of every requested organisation, or of all when none is named. */
        public void getOrgEmotionPackages(GetOrgEmotionPackageReqModel req, ApiEventListener<List<String>> callback) {
            List<String> out = new ArrayList<>();
            if (req.orgIds == null || req.orgIds.isEmpty()) {
                for (Map.Entry<Long, List<String>> e : packages.entrySet()) {
                    if (e.getKey() != 0L) {
                        out.addAll(e.getValue());
                    }
                }
            } else {
                for (Long id : req.orgIds) {
                    out.addAll(getPackages(id));
                }
            }
            callback.onDataReceived(out);
        }
    }
}
