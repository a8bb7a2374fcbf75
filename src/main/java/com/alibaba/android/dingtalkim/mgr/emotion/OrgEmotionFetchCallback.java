/*
 * Receives the server reply for organisation emotion packages. Data goes to
 * EmotionPackageMgr.setPackages, while a failure is only logged with its code, its reason and the
 * number of local versions.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.dingtalkim.models.OrgVersionObject;

import java.util.List;

import unnamed.ImLogger;

/** Takes the organisations' emotion packages from the server into the manager. */
public class OrgEmotionFetchCallback implements ApiEventListener<List<EmotionPackageObject>> {
    private final EmotionPackageMgr mgr;
    private final List<OrgVersionObject> localVersions;

    public OrgEmotionFetchCallback(EmotionPackageMgr mgr, List<OrgVersionObject> localVersions) {
        this.mgr = mgr;
        this.localVersions = localVersions;
    }

    @Override
    public void onDataReceived(List<EmotionPackageObject> packages) {
        // A null list clears the packages, but still marks them as fetched and runs the listeners.
        mgr.setPackages(packages);
    }

    @Override
    public void onException(String code, String reason) {
        ImLogger.log("EmotionPackageMgr", "org emotion fetch failed:", code, reason,
                localVersions == null ? 0 : localVersions.size());
    }

    /**
     * Partial data is ignored. Only onDataReceived changes the manager.
     */
    @Override
    public void onProgress(List<EmotionPackageObject> data, int progress) {
    }
}
