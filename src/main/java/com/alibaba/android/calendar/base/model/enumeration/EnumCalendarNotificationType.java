/*
 * Each reason carries a fixed integer code from 1 to 4, read through getValue and stored apart
 * from declaration order.
 */
package com.alibaba.android.calendar.base.model.enumeration;

/**
 * Why a calendar popup or notification is shown.
 */
public enum EnumCalendarNotificationType {
    REMIND(1), UPDATE(2), CANCEL(3), INVITE(4);

    private final int value;

    EnumCalendarNotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
