/*
 * A plain holder with public fields that whoever reads the server's answer fills in; nothing is
 * checked or defaulted here.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;

/**
 * What the live server knows of a finished live: its recording and how it may be shared.
 */
public final class ReplayQueryResult {
    public String uuid;
    public String cid;
    public String title;
    public String liveUrl;
    public String coverUrl;
    public String shareUrl;
    /** 0: no sharing, 1: sharing with forwarding, 2: sharing inside the organisation. */
    public int sharePermission;
    public String anchorNick;
    public long orgId;
    public long timerIntervalSeconds;
    public LiveInteractionSettingObject settings;
}
