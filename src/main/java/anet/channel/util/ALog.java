/*
 * Forwards the network library's log calls to the single ILog installed through setLog, dropping
 * each call unless that logger exists, reports itself valid and accepts the level. Only info and
 * error calls are forwarded here.
 */
package anet.channel.util;

/**
 * Log facade of the network library: it writes through the ILog the app sets, at the levels that
 * log prints.
 */
public final class ALog {
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    /** Where the network library's log goes. */
    public interface ILog {
        void setLogLevel(int level);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable th);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable th);

        boolean isPrintLog(int level);

        boolean isValid();
    }

    private static volatile ILog sLog;

    private ALog() {
    }

    public static void setLog(ILog log) {
        sLog = log;
    }

    /**
     * Reads sLog once into a local, so a concurrent setLog cannot swap the logger between the
     * checks and the call; returns null when any check fails.
     */
    private static ILog log(int level) {
        ILog log = sLog;
        return log != null && log.isValid() && log.isPrintLog(level) ? log : null;
    }

    public static void i(String tag, String msg) {
        ILog log = log(LEVEL_INFO);
        if (log != null) {
            log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable th) {
        ILog log = log(LEVEL_ERROR);
        if (log != null) {
            log.e(tag, msg, th);
        }
    }
}
