/*
 * Carries only an orgId, which ContactInterface.getCurrentOrgEmployeeExtension fills in.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * The signed-in user as an employee of their current organisation.
 */
public class OrgEmployeeExtensionObject {
    public long orgId;
}
