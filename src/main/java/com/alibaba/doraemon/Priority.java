/*
 * Thread priority levels; HIGH is the only one.
 */
package com.alibaba.doraemon;

/**
 * Priority of a worker thread obtained for background work.
 */
public enum Priority {
    HIGH
}
