/*
 * Forwards a space file as a text message reading "[File] " plus the space id. The space id, its
 * organisation id and the orientation are copied into the extension as strings. Realm type 2 is
 * passed up, and source() is the given message's conversation, or null without one.
 */
package com.alibaba.android.dingtalkim.forward;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;

/**
 * Forwards a space file: a message naming the file, in its space and organisation.
 */
public class SpaceForwardHandlerV2 extends BaseForwardHandler {
    private final Message message;
    private final SpaceDo spaceDo;
    private final int orientation;

    public SpaceForwardHandlerV2(boolean single, Message message, Object selection, boolean finish,
            SpaceDo spaceDo, int orientation) {
        super(2);
        this.message = message;
        this.spaceDo = spaceDo;
        this.orientation = orientation;
    }

    @Override
    protected Message buildForward() {
        // Nothing is copied from message; only spaceDo and orientation shape what is sent, so
        // spaceDo must be non-null here.
        Message file = IMEngine.getIMService(MessageService.class).buildTextMessage("[File] " + spaceDo.spaceId, null);
        file.extension().put("space_id", String.valueOf(spaceDo.spaceId));
        file.extension().put("space_org_id", String.valueOf(spaceDo.orgId));
        file.extension().put("orientation", String.valueOf(orientation));
        return file;
    }

    @Override
    protected Conversation source() {
        return message == null ? null : message.conversation();
    }
}
