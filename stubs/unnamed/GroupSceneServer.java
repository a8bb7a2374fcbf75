/*
 * Stand-in for the organization and scene-group server behind the create-group screen: it keeps
 * in process the organizations, their members, group templates and apps that are put into it, and
 * answers the screen's queries from them.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.GroupRecommendedCoolAppInfoObject;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.dingtalkim.models.SceneGroupCategoryV2Object;
import com.alibaba.android.dingtalkim.models.SceneGroupTemplateV2Object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GroupSceneServer {
    private static final GroupSceneServer INSTANCE = new GroupSceneServer();

    private final Map<Long, Org> orgs = new LinkedHashMap<>();
    private long nextTemplateId = 1;

    private static final class Org {
        String name;
        final Set<Long> members = new HashSet<>();
        final List<GroupTypeItem> types = new ArrayList<>();
        final List<String[]> apps = new ArrayList<>();
        String officialApp;
    }

    public static GroupSceneServer get() {
        return INSTANCE;
    }

    public synchronized void addOrg(long orgId, String name, Long... members) {
        Org org = orgs.get(orgId);
        if (org == null) {
            org = new Org();
            orgs.put(orgId, org);
        }
        org.name = name;
        java.util.Collections.addAll(org.members, members);
    }

    public synchronized long addTemplate(long orgId, String category, String name) {
        GroupTypeItem item = new GroupTypeItem();
        item.category = new SceneGroupCategoryV2Object();
        item.category.name = category;
        item.template = new SceneGroupTemplateV2Object();
        item.template.templateId = nextTemplateId++;
        item.template.sceneGroupName = name;
        orgs.get(orgId).types.add(item);
        return item.template.templateId;
    }

    /** An app of the organization; it is recommended for titles holding keyword (any title if empty). */
    public synchronized void addApp(long orgId, String appId, String name, String keyword, boolean official) {
        Org org = orgs.get(orgId);
        if (official) {
            org.officialApp = name;
        } else {
            org.apps.add(new String[]{appId, name, keyword});
        }
    }

    /** The organizations uid belongs to, and the group types of orgId. */
    public synchronized GroupTypesAndOrgsObject groupTypesAndOrgs(long uid, long orgId) {
        GroupTypesAndOrgsObject result = new GroupTypesAndOrgsObject();
        for (Map.Entry<Long, Org> e : orgs.entrySet()) {
            if (e.getValue().members.contains(uid)) {
                OrgIdNameObject o = new OrgIdNameObject();
                o.orgId = e.getKey();
                o.orgName = e.getValue().name;
                result.orgs.add(o);
            }
        }
        Org org = orgs.get(orgId);
        if (org != null && org.members.contains(uid)) {
            result.groupTypes.addAll(org.types);
        }
        return result;
    }

    /** "internalGroup" when every member belongs to orgId, else "externalGroup". */
    public synchronized String sceneType(long orgId, Collection<Long> members) {
        Org org = orgs.get(orgId);
        return org != null && org.members.containsAll(members) ? "internalGroup" : "externalGroup";
    }

    public synchronized GroupRecommendedCoolAppInfoObject recommendApps(long orgId, String title) {
        GroupRecommendedCoolAppInfoObject result = new GroupRecommendedCoolAppInfoObject();
        Org org = orgs.get(orgId);
        if (org == null) {
            return result;
        }
        for (String[] app : org.apps) {
            if (app[2].isEmpty() || (title != null && title.contains(app[2]))) {
                GroupRecommendedCoolAppInfoObject.RecommendInfoItem item = new GroupRecommendedCoolAppInfoObject.RecommendInfoItem();
                item.appId = app[0];
                item.name = app[1];
                result.recommendInfoItems.add(item);
            }
        }
        if (org.officialApp != null) {
            result.officialInfo = new GroupRecommendedCoolAppInfoObject.RecommendOfficialInfo();
            result.officialInfo.name = org.officialApp;
        }
        return result;
    }
}
