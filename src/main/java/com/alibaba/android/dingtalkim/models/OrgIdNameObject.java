/*
 * Plain pair of an organisation's numeric id and its name, with no behaviour.
 */
package com.alibaba.android.dingtalkim.models;

/**
 * An organization's id and name.
 */
public class OrgIdNameObject {
    public long orgId;
    public String orgName;
}
