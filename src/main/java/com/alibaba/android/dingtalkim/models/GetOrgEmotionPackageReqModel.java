/*
 * OrgVersionObject.getOrgIdList returns a list in the shape orgIds takes.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.List;

/** Request for the emotion packages of the given organisations. */
public class GetOrgEmotionPackageReqModel {
    public List<Long> orgIds;
}
