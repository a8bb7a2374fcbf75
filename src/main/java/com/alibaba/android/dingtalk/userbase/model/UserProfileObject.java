/*
 * Serializable with no declared serialVersionUID, so changing its fields changes the computed one.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A user's profile: id, nick and organisation.
 */
public class UserProfileObject implements Serializable {
    public long uid;
    public String nick;
    public long orgId;
}
