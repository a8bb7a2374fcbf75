// Stand-in for the app's RPC server of organisation emotion packages: keeps in process the
// packages each organisation publishes and answers requests from them.
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactServer;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.GetOrgEmotionPackageReqModel;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        private final Map<Long, List<EmotionPackageObject>> packages = new HashMap<>();

        public synchronized void publishPackage(long orgId, EmotionPackageObject pack) {
            packages.computeIfAbsent(orgId, id -> new ArrayList<>()).add(pack);
        }

        /** The packages of one organisation (0: the user's own). */
        public synchronized List<EmotionPackageObject> getPackages(long orgId) {
            List<EmotionPackageObject> list = packages.get(orgId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        /**
         * The packages of the requested organisations only; a request naming none asks for those
         * of the signed-in user's organisation (from the contact server).
         */
        public void getOrgEmotionPackages(GetOrgEmotionPackageReqModel req,
                ApiEventListener<List<EmotionPackageObject>> callback) {
            List<Long> orgIds = req.orgIds;
            if (orgIds == null || orgIds.isEmpty()) {
                orgIds = new ArrayList<>();
                for (UserProfileObject p : ContactServer.get().profiles(
                        Collections.singletonList(AuthService.getInstance().getOpenId()))) {
                    orgIds.add(p.orgId);
                }
            }
            List<EmotionPackageObject> out = new ArrayList<>();
            for (Long id : orgIds) {
                out.addAll(getPackages(id));
            }
            callback.onDataReceived(out);
        }
    }
}
