/*
 * A bare holder: both fields are public and left unset until assigned, with no checks.
 */
package com.alibaba.android.dingtalkim.forward;

import com.alibaba.wukong.im.Conversation;

/**
 * Where shared content comes from, for the realm check: its conversation, or realm data (type 1).
 */
public class RealmContext {
    public Conversation conversation;
    public int realmDataType;
}
