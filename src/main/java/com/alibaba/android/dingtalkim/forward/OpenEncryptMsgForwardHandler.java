/*
 * Reuses the whole message forward, then adds one more mark to the copy's extension, open_encrypt
 * set to "1", after the id, biz type and media id tags. When the base returns null, nothing is
 * marked or sent.
 */
package com.alibaba.android.dingtalkim.forward;

import com.alibaba.wukong.im.Message;

/**
 * Forwards a message encrypted with the organisation's key: the copy stays marked encrypted.
 */
public class OpenEncryptMsgForwardHandler extends MessageForwardHandler {

    public OpenEncryptMsgForwardHandler(String mid, Object selection, int menuSeed, Message message, int count,
            String fromCid, int source) {
        super(mid, selection, menuSeed, message, count, fromCid, source);
    }

    @Override
    protected Message buildForward() {
        Message copy = super.buildForward();
        if (copy != null) {
            copy.extension().put("open_encrypt", "1");
        }
        return copy;
    }
}
