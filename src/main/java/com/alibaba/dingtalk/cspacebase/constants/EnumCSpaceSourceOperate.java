/*
 * Single-value enum naming the transfer of source entries.
 */
package com.alibaba.dingtalk.cspacebase.constants;

/** What a cloud-space operation does with its source files. */
public enum EnumCSpaceSourceOperate {
    TRANSFER_DENTRY
}
