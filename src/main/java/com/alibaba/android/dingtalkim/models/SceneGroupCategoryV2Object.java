package com.alibaba.android.dingtalkim.models;

/**
 * A category of scene groups, such as "Project".
 */
public class SceneGroupCategoryV2Object {
    public String name;
}
