/*
 * Holds the transfer switches and limits as plain public fields with a few getters, and toString
 * gives a one-line log form of them.
 */
package com.alibaba.wukong.im.message.transfer2.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config of the message database transfer, read from JSON by Gson (field names are
 * the JSON keys).
 */
public class MsgTransferConfigEntry {
    public boolean isEnable;
    public int version;
    public boolean isRemoveOldDb;
    /**
     * The default is Long.MAX_VALUE, so no count limit applies unless the config sets one.
     */
    public long maxTransferMsgCnt = Long.MAX_VALUE;
    public List<String> lazyTransferTables = new ArrayList<>();
    public int lazyTransferLimit;
    /** Milliseconds after start-up before the lazy tables are copied. */
    public long lazyTransferInterval = 60_000L;
    public boolean transferNewInstall;
    public boolean enableTransferFromTop;
    public boolean resetCursorWhenError;
    /**
     * This is on by default, so TransferDiagnosisCommandListener runs a diagnosis when the config
     * leaves this field unset.
     */
    public boolean enableTransferDiagnosis = true;

    public boolean isEnable() {
        return isEnable;
    }

    public int getVersion() {
        return version;
    }

    public boolean isRemoveOldDb() {
        return isRemoveOldDb;
    }

    public long getLazyTransferInterval() {
        return lazyTransferInterval;
    }

    public boolean isEnableTransferDiagnosis() {
        return enableTransferDiagnosis;
    }

    @Override
    public String toString() {
        return "{isEnable=" + isEnable + ",version=" + version + ",isRemoveOldDb=" + isRemoveOldDb
                + ",maxTransferMsgCnt=" + maxTransferMsgCnt + ",lazyTransferTables=" + lazyTransferTables
                + ",transferNewInstall=" + transferNewInstall + ",enableTransferFromTop=" + enableTransferFromTop + "}";
    }
}
