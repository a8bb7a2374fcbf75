/*
 * Reads the message's extension map. A null message, a null extension, or a missing or different
 * value gives false.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Messages encrypted with the organisation's own key: their extension "open_encrypt" is "1".
 */
public final class OpenEncryptMsgHelper {
    private OpenEncryptMsgHelper() {
    }

    public static boolean isOpenEncryptMsg(Message message) {
        return message != null && message.extension() != null
                && "1".equals(message.extension().get("open_encrypt"));
    }
}
