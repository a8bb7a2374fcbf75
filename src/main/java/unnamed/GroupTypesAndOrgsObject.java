/*
 * Mutable holder of two lists, organizations and group types; both start as empty lists rather
 * than null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's organizations and the group types of the one asked for.
 */
public class GroupTypesAndOrgsObject {
    public List<OrgIdNameObject> orgs = new ArrayList<>();
    public List<GroupTypeItem> groupTypes = new ArrayList<>();
}
