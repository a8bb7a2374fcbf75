/*
 * Enum pairing each special tip kind with its anchor type string.
 */
package com.alibaba.android.dingtalkim.imtools;

/** Kinds of special anchor tip a conversation may carry. */
public enum SpecialTipType {
    TYPE_EMOTION("interaction_emotion");

    public final String anchorType;

    SpecialTipType(String anchorType) {
        this.anchorType = anchorType;
    }
}
