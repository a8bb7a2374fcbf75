/*
 * Carries all a forward needs between screens as one Serializable object: the source message's id
 * and conversation, the target conversation, a space file, a menu seed, orientation and business
 * values. Callers set the public fields directly, and the getters just return them with no
 * defaults or checks, so an unset field reads as 0 or null.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;

/**
 * What a forward carries: a message by id (from its conversation) or a space file, and the target.
 */
public class MessageForwardObject implements Serializable {
    public long mid;
    public String fromCid;
    public String toCid;
    public SpaceDo spaceDo;
    public Message message;
    public int menuSeed;
    public int orientation;
    public String bizType;
    public String mediaId;

    public long getMid() {
        return mid;
    }

    public String getFromCid() {
        return fromCid;
    }

    public String getToCid() {
        return toCid;
    }

    public SpaceDo getSpaceDo() {
        return spaceDo;
    }

    public Message getMessage() {
        return message;
    }

    public int getMenuSeed() {
        return menuSeed;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getBizType() {
        return bizType;
    }

    public String getMediaId() {
        return mediaId;
    }
}
