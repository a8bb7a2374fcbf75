/*
 * Only clears the inherited isEnable flag; every other setting keeps the base entry's defaults.
 */
package unnamed;

import com.alibaba.wukong.im.message.transfer2.config.MsgTransferConfigEntry;

/**
 * The transfer config used when none was given or it could not be read: transfer disabled.
 */
public class DefaultTransferConfig extends MsgTransferConfigEntry {
    public DefaultTransferConfig() {
        isEnable = false;
    }
}
