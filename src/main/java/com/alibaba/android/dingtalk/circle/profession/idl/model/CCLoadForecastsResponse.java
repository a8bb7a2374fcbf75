/*
 * Plain server model of post ids; CCLoadForecastsResponseObject.fromIdl copies the list, null
 * becoming empty.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/**
 * Server answer: the live posts held, as forecasts.
 */
public class CCLoadForecastsResponse implements java.io.Serializable {
    public List<Long> postIds;
}
