/*
 * Each rule carries a fixed int, read with typeValue, so it can be stored as a number.
 */
package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * Where a merged group of messages opens.
 */
public enum RuleType {
    INNER_PAGE(1);

    private final int value;

    RuleType(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
