/*
 * Plain data for group creation: a list of recommended apps, each with a selected flag for the
 * user's choice, and an official app that may be null.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps recommended for a new group, and the organization's official app if it has one.
 */
public class GroupRecommendedCoolAppInfoObject {
    public List<RecommendInfoItem> recommendInfoItems = new ArrayList<>();
    public RecommendOfficialInfo officialInfo;

    public static class RecommendInfoItem {
        public String appId;
        public String name;
        public boolean selected;
    }

    public static class RecommendOfficialInfo {
        public String name;
    }
}
