/*
 * Pairs an organisation id with a version number. getOrgIdList pulls out the ids in list order.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.ArrayList;
import java.util.List;

/** The emotion-package version held locally for one organisation. */
public class OrgVersionObject {
    public long orgId;
    public long version;

    public static List<Long> getOrgIdList(List<OrgVersionObject> list) {
        List<Long> ids = new ArrayList<>();
        // A null list gives an empty list and null entries are skipped, so the result is never
        // null.
        if (list != null) {
            for (OrgVersionObject o : list) {
                if (o != null) {
                    ids.add(o.orgId);
                }
            }
        }
        return ids;
    }
}
