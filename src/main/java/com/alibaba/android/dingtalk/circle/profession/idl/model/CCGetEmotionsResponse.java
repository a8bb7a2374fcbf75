/*
 * Maps each emotion name to its count; ContentEmotionsObject.fromIdl copies the map and turns null
 * into empty.
 */
package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.Map;

/**
 * Server answer: count of each emotion given to a post.
 */
public class CCGetEmotionsResponse implements java.io.Serializable {
    public long postId;
    public Map<String, Integer> emotions;
}
