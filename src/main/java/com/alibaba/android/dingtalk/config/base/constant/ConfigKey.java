/*
 * Keys of the boolean switches read through ConfigInterface.
 */
package com.alibaba.android.dingtalk.config.base.constant;

/** Keys of the feature switches. */
public enum ConfigKey {
    DING_IM_CUSTOM_REPLY_NO_AT_PERSON
}
