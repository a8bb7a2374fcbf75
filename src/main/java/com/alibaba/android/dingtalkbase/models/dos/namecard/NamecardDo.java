/*
 * Serializable pair of a contact's uid and display name.
 */
package com.alibaba.android.dingtalkbase.models.dos.namecard;

import java.io.Serializable;

/** A contact's name card sent as a message. */
public class NamecardDo implements Serializable {
    public long uid;
    public String name;
}
