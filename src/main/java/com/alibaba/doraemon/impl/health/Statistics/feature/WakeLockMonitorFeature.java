/*
 * Keeps one record per wakelock tag: acquire count, closed held time, latest acquiring stack and
 * the start of any open hold. onAcquire opens a hold and onRelease closes it and adds its length;
 * the getters and dumpTo count open holds up to now. Screen-on time goes by the screen state at
 * acquire. reset keeps the locks still held, restarted at now.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the app's wakelocks by tag: how often and how long each was held in the window, which
 * are held now, and the time held while the screen was on.
 */
public class WakeLockMonitorFeature extends MonitorFeature {

    private static final class Lock {
        String tag;
        String stack;
        long count;
        long heldTime;
        /**
         * -1 means not held; any other value is the time the current hold began.
         */
        long acquiredAt = -1;
        boolean acquiredScreenOn;
    }

    private final Map<String, Lock> mLocks = new HashMap<>();
    private long mScreenOnHeldTime;
    private boolean mScreenOn = true;

    public synchronized void onAcquire(String tag, String stack, long now) {
        Lock lock = mLocks.get(tag);
        if (lock == null) {
            lock = new Lock();
            lock.tag = tag;
            mLocks.put(tag, lock);
        }
        lock.stack = stack;
        lock.count++;
        // A second acquire of a held tag is counted but does not restart the timer, and one
        // release then ends the hold. Example: acquire at 100 and at 300, release at 500, gives
        // 400 ms and a count of 2.
        if (lock.acquiredAt < 0) {
            lock.acquiredAt = now;
            lock.acquiredScreenOn = mScreenOn;
        }
    }

    public synchronized void onRelease(String tag, long now) {
        Lock lock = mLocks.get(tag);
        // A release for an unknown tag, or for a tag not held, is ignored.
        if (lock != null && lock.acquiredAt >= 0) {
            held(lock, now);
            lock.acquiredAt = -1;
        }
    }

    public synchronized void setScreenOn(boolean screenOn) {
        mScreenOn = screenOn;
    }

    private void held(Lock lock, long now) {
        long time = now - lock.acquiredAt;
        lock.heldTime += time;
        // Goes by the screen state when the hold began, even if the screen changed during it.
        if (lock.acquiredScreenOn) {
            mScreenOnHeldTime += time;
        }
    }

    /** Time held in the window, ms, counting the locks held now up to now. */
    public synchronized long getHeldTime(long now) {
        long total = 0;
        for (Lock lock : mLocks.values()) {
            total += lock.heldTime + (lock.acquiredAt >= 0 ? now - lock.acquiredAt : 0);
        }
        return total;
    }

    /** Time held by locks taken while the screen was on, ms. */
    public synchronized long getScreenOnHeldTime(long now) {
        long total = mScreenOnHeldTime;
        for (Lock lock : mLocks.values()) {
            if (lock.acquiredAt >= 0 && lock.acquiredScreenOn) {
                total += now - lock.acquiredAt;
            }
        }
        return total;
    }

    @Override
    public synchronized void dumpTo(PowerStatsModel model, long now) {
        List<PowerStatsModel.WakelockStat> stats = new ArrayList<>();
        for (Lock lock : mLocks.values()) {
            PowerStatsModel.WakelockStat stat = new PowerStatsModel.WakelockStat();
            stat.wakelockTag = lock.tag;
            stat.wakelockStack = lock.stack;
            stat.wakelockCount = lock.count;
            stat.wakelockTime = lock.heldTime + (lock.acquiredAt >= 0 ? now - lock.acquiredAt : 0);
            stats.add(stat);
            model.totalWakeLockCount += lock.count;
            model.totalWakeLockTime += stat.wakelockTime;
            // Locks still held also go to the working list, which shares its stat objects with the
            // other lists.
            if (lock.acquiredAt >= 0) {
                model.workingWakelockTimeStatList.add(stat);
            }
        }
        Collections.sort(stats, (a, b) -> Long.compare(b.wakelockTime, a.wakelockTime));
        Collections.sort(model.workingWakelockTimeStatList, (a, b) -> Long.compare(b.wakelockTime, a.wakelockTime));
        model.wakelockTimeStatList.addAll(stats);
        // Re-sorts the same list after its time order was copied, so the two model lists hold the
        // same objects in different orders.
        Collections.sort(stats, (a, b) -> Long.compare(b.wakelockCount, a.wakelockCount));
        model.wakelockCountStatList.addAll(stats);
    }

    @Override
    public synchronized void reset(long now) {
        mScreenOnHeldTime = 0;
        List<String> released = new ArrayList<>();
        for (Lock lock : mLocks.values()) {
            if (lock.acquiredAt < 0) {
                released.add(lock.tag);
            } else {
                // A held lock carries into the new window from now with zero count and time.
                // Example: a hold from 1000, past a reset at 4000, to a release at 6000 counts
                // 2000 ms in the new window.
                lock.acquiredAt = now;
                lock.heldTime = 0;
                lock.count = 0;
            }
        }
        mLocks.keySet().removeAll(released);
    }
}
