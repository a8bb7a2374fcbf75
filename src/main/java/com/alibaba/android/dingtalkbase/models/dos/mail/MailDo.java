/*
 * Serializable holder of a single subject field.
 */
package com.alibaba.android.dingtalkbase.models.dos.mail;

import java.io.Serializable;

/** A mail passed to a chat to be sent as a message. */
public class MailDo implements Serializable {
    public String subject;
}
