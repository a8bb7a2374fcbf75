/*
 * Contract a barrage source fulfils: init takes the cid and uuid and release ends its use,
 * getCommentList fills an IBarrageView, sendComment posts text, and pushed PowerMessages arrive
 * through onPowerMessage. Linked cids and comment settings can be changed in between.
 */
package com.alibaba.android.avbase.barrage.plugin;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;

import java.util.List;

/**
 * A source of barrages for a live room.
 */
public interface IBarragePlugin {
    void init(String cid, String uuid);

    void release();

    String getNickName();

    void getCommentList(IBarrageView view, boolean syncGroupMsg);

    void sendComment(String message);

    void onPowerMessage(PowerMessage powerMessage);

    void updateBarrageSetting(boolean disableComment, boolean local);

    void setLinkCids(List<String> cids);

    List<String> getLinkCids();

    void setWaitForStartSysMsg(boolean wait);

    IBarrageData createBarrageData(String nick, String head, long uid, long oid);
}
