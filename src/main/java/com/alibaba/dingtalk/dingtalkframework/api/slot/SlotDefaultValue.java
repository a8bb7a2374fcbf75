/*
 * Non-instantiable holder of constants usable as a Slot defaultValue.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

/**
 * Default values of slots.
 */
public final class SlotDefaultValue {
    /** No plugin. */
    public static final String EMPTY = "";

    private SlotDefaultValue() {
    }
}
