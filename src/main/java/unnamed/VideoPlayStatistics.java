/*
 * Reports video start-play metrics to the app monitor under one fixed module and point name. The
 * lazily created singleton registers the dimension and measure names when the statistics config is
 * on; report is static and commits one record per call from a StatisticParams through the
 * statistics artifact. report doesn't create the instance, so registration happens only once
 * getInstance has been called.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class VideoPlayStatistics {
    private static VideoPlayStatistics instance;

    /**
     * Synchronized so concurrent first calls create, and therefore register, exactly one instance.
     */
    public static synchronized VideoPlayStatistics getInstance() {
        if (instance == null) {
            instance = new VideoPlayStatistics();
        }
        return instance;
    }

    /**
     * These names must match the keys set in report exactly; the config is read only at creation,
     * so turning it on later registers nothing.
     */
    private VideoPlayStatistics() {
        if (CircleConfig.isVideoStatisticsEnabled()) {
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension("version");
            dimensions.addDimension("pageName");
            dimensions.addDimension("errorInfo");
            MeasureSet measures = MeasureSet.create();
            measures.addMeasure("state");
            measures.addMeasure("errorCount");
            measures.addMeasure("startPlayDuration");
            measures.addMeasure("bufferCount");
            measures.addMeasure("bufferAvgTime");
            measures.addMeasure("hasFileCache");
            measures.addMeasure("videoDuration");
            measures.addMeasure("isLive");

            ChatTrackerHolder.getAppMonitor().register("Circle", "kankan.videoStartPlayDuration", dimensions, measures);
        }
    }

    /**
     * Returns early for null params, an empty pageName or disabled config; any Throwable during
     * commit or logging is caught and logged, so reporting never fails the caller.
     */
    public static void report(StatisticParams params) {
        if (params == null || TextUtils.isEmpty(params.pageName)) {
            return;
        }

        if (!CircleConfig.isVideoStatisticsEnabled()) {
            return;
        }

        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                DimensionValueSet dimensions = DimensionValueSet.create();
                dimensions.setValue("version", "0");
                dimensions.setValue("pageName", params.pageName);
                // A null errorInfo becomes an empty string so the dimension always has a value.
                dimensions.setValue("errorInfo", params.errorInfo == null ? "" : params.errorInfo);

                MeasureValueSet measures = MeasureValueSet.create();
                measures.setValue("state", params.state);
                measures.setValue("errorCount", params.errorCount);
                measures.setValue("startPlayDuration", params.startPlayDuration);
                measures.setValue("bufferCount", params.bufferCount);
                measures.setValue("bufferAvgTime", params.bufferAvgTime);
                measures.setValue("hasFileCache", params.hasFileCache);
                measures.setValue("videoDuration", params.videoDuration);
                measures.setValue("isLive", params.isLive);

                statistics.commit("Circle", "kankan.videoStartPlayDuration", dimensions, measures);
            }
            // Outside release mode the full params are logged through toString, even when the
            // statistics artifact is absent.
            if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
                CircleLogger.log("CVSS, ", "reported statistics:" + params);
            }
        } catch (Throwable t) {
            CircleLogger.log("CVSS, ", "report video statistics error: ", t.toString());
        }
    }

    /**
     * Mutable holder whose reset puts every field back to zero or null, letting one instance be
     * cleared and refilled; the byte fields state, hasFileCache and isLive are passed to the
     * measure set as numbers.
     */
    public static final class StatisticParams {
        public String pageName;
        public byte state;
        public String errorInfo;
        public int errorCount;
        public long startPlayDuration;
        public int bufferCount;
        public long bufferAvgTime;
        public byte hasFileCache;
        public int videoDuration;
        public byte isLive;

        public final void reset() {
            pageName = null;
            state = 0;
            errorInfo = null;
            errorCount = 0;
            startPlayDuration = 0;
            bufferCount = 0;
            bufferAvgTime = 0;
            hasFileCache = 0;
            videoDuration = 0;
            isLive = 0;
        }

        @Override
        public final String toString() {
            // hasFileCache is printed under the label hitCache, which is the name that appears in
            // the debug log.
            return "StatisticParams{" +
                    "pageName='" + pageName + '\'' +
                    ", state=" + state +
                    ", errorInfo='" + errorInfo + '\'' +
                    ", errorCount=" + errorCount +
                    ", startPlayDuration=" + startPlayDuration +
                    ", bufferCount=" + bufferCount +
                    ", bufferAvgTime=" + bufferAvgTime +
                    ", hitCache=" + hasFileCache +
                    ", videoDuration=" + videoDuration +
                    ", isLive=" + isLive +
                    '}';
        }
    }
}
