/*
 * Holds the details of an ANR caught by a canary check and turns them into a BizErrorModule for
 * error reporting. Callers fill the public fields, then call buildBizErrorModule, which copies
 * them, tags the report type and scene, and attaches the main thread.
 */
package com.alibaba.android.rimet.startup.statistic;

import android.os.Looper;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;

import java.util.HashMap;

import unnamed.BizErrorModule;

public class ANRCanaryBizErrorModel {
    public String exceptionId;
    public String exceptionCode;
    // 后台、前台
    public boolean isBackground;
    //系统详细信息
    public String anrSystemInfo;

    public String exceptionDetail;

    public boolean isSilent;

    private static final String BUSINESS_TYPE = "ANR_CANARY";
    private static final String BACKGROUND = "background";
    private static final String FOREGROUND = "foreground";
    private static final String IS_SILENT = "isSilent";

    /**
     * Builds a new module on each call from the fields' current values, so set the fields first.
     */
    public BizErrorModule buildBizErrorModule(){
        BizErrorModule module = new BizErrorModule();
        module.businessType = BUSINESS_TYPE;
        module.aggregationType = AggregationType.CONTENT;
        module.exceptionId = exceptionId;
        module.exceptionCode = exceptionCode;
        module.date = "20221025";
        // For example, isBackground true gives scene "background".
        module.scene = isBackground ? BACKGROUND : FOREGROUND;
        module.systemInfo = anrSystemInfo;
        module.detail = exceptionDetail;
        module.extras = new HashMap<>();
        // The flag is stored as the string "true" or "false" under key isSilent.
        module.extras.put(IS_SILENT, String.valueOf(isSilent));
        // Always records the main thread, whichever thread calls this.
        module.thread = Looper.getMainLooper().getThread();
        return module;
    }
}
