/*
 * Holds four public values, all set together by the single constructor and changeable afterwards.
 * Nothing here checks them, so the three kinds accept any int.
 */
package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * How a reply shows the merged message it quotes; stored as JSON in the reply's "merge" extension.
 */
public class MergeObject {
    public int renderType;
    public String mid;
    public int ruleType;
    public int templateType;

    public MergeObject(int renderType, String mid, int ruleType, int templateType) {
        this.renderType = renderType;
        this.mid = mid;
        this.ruleType = ruleType;
        this.templateType = templateType;
    }
}
