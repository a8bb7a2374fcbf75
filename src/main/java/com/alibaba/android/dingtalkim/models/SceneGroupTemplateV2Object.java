package com.alibaba.android.dingtalkim.models;

/**
 * A scene-group template of a category.
 */
public class SceneGroupTemplateV2Object {
    public long templateId;
    public String sceneGroupName;
}
