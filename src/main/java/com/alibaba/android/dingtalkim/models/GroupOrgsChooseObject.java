/*
 * Only the nested OrgItem holds data: an organisation's numeric id and its name.
 */
package com.alibaba.android.dingtalkim.models;

/**
 * The organization a new group belongs to, as chosen on the create-group screen.
 */
public class GroupOrgsChooseObject {
    public static class OrgItem {
        public long orgId;
        public String orgName;
    }
}
