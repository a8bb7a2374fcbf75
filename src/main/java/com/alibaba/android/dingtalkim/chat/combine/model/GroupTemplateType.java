/*
 * Each template carries a fixed int, read with typeValue, so the choice can be stored as a number.
 */
package com.alibaba.android.dingtalkim.chat.combine.model;

/**
 * Which template renders a merged group of messages.
 */
public enum GroupTemplateType {
    QUOTE_TEXT(1);

    private final int value;

    GroupTemplateType(int value) {
        this.value = value;
    }

    public int typeValue() {
        return value;
    }
}
