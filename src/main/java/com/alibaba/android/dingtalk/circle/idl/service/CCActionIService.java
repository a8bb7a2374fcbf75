/*
 * Server calls about a post, each reporting through an IdlCallback that may be typed with any
 * supertype of its response. doActionBar runs a named action, doActionPoint sends a point count,
 * queryActionSheets fetches the post's action sheets, and loadForecasts fetches forecasts.
 */
package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCQueryActionSheetsResponse;

/**
 * Circle server: actions and points on posts, and live forecasts.
 */
public interface CCActionIService {
    void doActionBar(long postId, String action, IdlCallback<? super CCDoActionBarResponse> callback);

    void doActionPoint(long postId, int points, IdlCallback<? super CCDoActionPointResponse> callback);

    void queryActionSheets(long postId, IdlCallback<? super CCQueryActionSheetsResponse> callback);

    void loadForecasts(IdlCallback<? super CCLoadForecastsResponse> callback);
}
