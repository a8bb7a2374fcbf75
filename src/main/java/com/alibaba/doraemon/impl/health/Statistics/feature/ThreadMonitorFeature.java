/*
 * Measures each thread's CPU jiffies in the window by reading that thread's stat file under the
 * task directory. reset stores each thread's total as a baseline; snapshot reads the totals again
 * and subtracts it, so the figures cover only the window. dumpTo copies the snapshot into the
 * model with the thread count and the sum over all threads.
 */
package com.alibaba.doraemon.impl.health.Statistics.feature;

import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the CPU time (jiffies) of the process's threads in the window, read from
 * /proc/self/task.
 */
public class ThreadMonitorFeature extends MonitorFeature {

    /** The jiffies each thread used since the window start. */
    public static class JiffiesSnapshot {
        public final List<ThreadJiffiesEntry> entries = new ArrayList<>();

        /** One thread: its name and the jiffies it used in the window. */
        public static class ThreadJiffiesEntry {
            public final String name;
            public final long jiffies;

            public ThreadJiffiesEntry(String name, long jiffies) {
                this.name = name;
                this.jiffies = jiffies;
            }
        }
    }

    private final File mTaskDir;
    private Map<String, Long> mStartJiffies = new HashMap<>();

    public ThreadMonitorFeature() {
        this(new File("/proc/self/task"));
    }

    /**
     * Takes the task directory as a parameter, so another directory with the same layout can be
     * read.
     */
    public ThreadMonitorFeature(File taskDir) {
        mTaskDir = taskDir;
    }

    /** Thread name by tid to its total jiffies (utime + stime). */
    private Map<String, Long> read(Map<String, String> names) {
        Map<String, Long> jiffies = new HashMap<>();
        // listFiles returns null when the directory cannot be listed, and the result is then
        // empty.
        File[] tasks = mTaskDir.listFiles();
        if (tasks == null) {
            return jiffies;
        }
        for (File task : tasks) {
            try {
                String stat = new String(Files.readAllBytes(new File(task, "stat").toPath()), StandardCharsets.UTF_8);
                // The thread name in parentheses may itself hold spaces or ')', so the fields are
                // found after the last ')'.
                int close = stat.lastIndexOf(')');
                // Skipping ') ' makes fields[0] the state, so fields[11] and fields[12] are the
                // utime and stime of the stat file.
                String[] fields = stat.substring(close + 2).trim().split(" ");
                jiffies.put(task.getName(), Long.parseLong(fields[11]) + Long.parseLong(fields[12]));
                // Both maps are keyed by the tid directory name, so threads that share a name stay
                // apart.
                names.put(task.getName(), stat.substring(stat.indexOf('(') + 1, close));
            } catch (IOException | RuntimeException e) {
                // the thread ended while it was read
            }
        }
        return jiffies;
    }

    /** The threads' jiffies in the window, highest first. */
    public synchronized JiffiesSnapshot snapshot() {
        Map<String, String> names = new HashMap<>();
        Map<String, Long> now = read(names);
        JiffiesSnapshot snapshot = new JiffiesSnapshot();
        for (Map.Entry<String, Long> e : now.entrySet()) {
            // A thread with no baseline started during the window, so all its jiffies count.
            // Threads that ended are missing from the new read and drop out.
            Long start = mStartJiffies.get(e.getKey());
            snapshot.entries.add(new JiffiesSnapshot.ThreadJiffiesEntry(names.get(e.getKey()),
                    e.getValue() - (start == null ? 0 : start)));
        }
        Collections.sort(snapshot.entries, (a, b) -> Long.compare(b.jiffies, a.jiffies));
        return snapshot;
    }

    @Override
    public void dumpTo(PowerStatsModel model, long now) {
        JiffiesSnapshot snapshot = snapshot();
        model.threadNum = snapshot.entries.size();
        for (JiffiesSnapshot.ThreadJiffiesEntry entry : snapshot.entries) {
            // Adds onto the model's total, so the sum is this window's only if the model's total
            // starts at zero.
            model.procTotalJiffies += entry.jiffies;
            PowerStatsModel.ThreadJiffiesStat stat = new PowerStatsModel.ThreadJiffiesStat();
            stat.threadName = entry.name;
            stat.threadTotalJiffies = entry.jiffies;
            model.threadJiffiesStatList.add(stat);
        }
    }

    @Override
    public synchronized void reset(long now) {
        mStartJiffies = read(new HashMap<>());
    }
}
