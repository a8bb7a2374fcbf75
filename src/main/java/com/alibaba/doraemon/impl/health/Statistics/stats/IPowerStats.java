/*
 * Receives one power stat window's figures, marked as error or normal.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

/**
 * Reports the stats of a power stat window.
 */
public interface IPowerStats {
    void reportErrPowerStats(boolean isError, String type, String rule, PowerStatsModel model);
}
