/*
 * The only channel, and the default of every TypeFilter and handler.
 */
package com.alibaba.wukong.sync;

/**
 * The sync channels of the push-sync connection.
 */
public enum SyncType {
    SYNC_A
}
