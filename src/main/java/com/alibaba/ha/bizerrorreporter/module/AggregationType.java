/*
 * Enum of the two keys used to group reported errors.
 */
package com.alibaba.ha.bizerrorreporter.module;

/**
 * How the error reporter groups records: by their stack or by their content.
 */
public enum AggregationType {
    STACK, CONTENT
}
