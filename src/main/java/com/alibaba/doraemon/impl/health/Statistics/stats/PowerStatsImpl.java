/*
 * Routes each report by isError: error windows go to the error commit with their type and rule,
 * and normal windows drop both.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

/**
 * Commits power stats through HealthPowerStats: error windows with their type and rule, the others
 * as normal windows.
 */
public class PowerStatsImpl implements IPowerStats {
    @Override
    public void reportErrPowerStats(boolean isError, String type, String rule, PowerStatsModel model) {
        if (isError) {
            HealthPowerStats.commitErrorStats(model, type, rule);
        } else {
            HealthPowerStats.commitNormalStats(model);
        }
    }
}
