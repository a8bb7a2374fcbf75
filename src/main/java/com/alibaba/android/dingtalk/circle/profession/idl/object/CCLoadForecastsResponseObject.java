/*
 * App-side copy of the forecast post ids, built from the server model by fromIdl.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's form of {@link CCLoadForecastsResponse}.
 */
public class CCLoadForecastsResponseObject implements java.io.Serializable {
    public List<Long> postIds;

    public static CCLoadForecastsResponseObject fromIdl(CCLoadForecastsResponse model) {
        if (model == null) {
            return null;
        }
        CCLoadForecastsResponseObject object = new CCLoadForecastsResponseObject();
        // A null list becomes empty and a present one is copied, so callers can iterate postIds
        // without a null check and edit it without touching the server model.
        object.postIds = model.postIds == null ? new ArrayList<>() : new ArrayList<>(model.postIds);
        return object;
    }
}
