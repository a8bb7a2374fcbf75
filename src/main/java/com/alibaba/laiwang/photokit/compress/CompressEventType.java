/*
 * Enum of the points reported during one compression request.
 */
package com.alibaba.laiwang.photokit.compress;

/**
 * Stages of one compress request.
 */
public enum CompressEventType {
    START, COMPLETED, FAIL, CANCEL
}
