/*
 * Serializable record of a drive file; the fixed serialVersionUID keeps stored forms readable as
 * long as the fields stay the same.
 */
package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/**
 * A file in the user's drive space, as picked for sending to a conversation.
 */
public class SpaceDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String spaceId;
    public String orgId;
    public int privateTag;
}
