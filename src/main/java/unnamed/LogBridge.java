package unnamed;

import anet.channel.util.ALog;

/**
 * Sends the network library's log calls to LogDelegate.
 */
public final class LogBridge implements ALog.ILog {
    /**
     * The level is not stored here; isPrintLog reads LogDelegate's level on every call.
     */
    @Override // anet.channel.util.ALog.ILog
    public final void setLogLevel(int level) {
    }

    @Override // anet.channel.util.ALog.ILog
    public final void d(String tag, String msg) {
        LogDelegate.debug(tag, msg);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void i(String tag, String msg) {
        LogDelegate.info(tag, msg);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void w(String tag, String msg) {
        LogDelegate.warn(tag, msg);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void w(String tag, String msg, Throwable th) {
        LogDelegate.warn(tag, msg, th);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void e(String tag, String msg) {
        LogDelegate.error(tag, msg);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void e(String tag, String msg, Throwable th) {
        LogDelegate.error(tag, msg, th);
    }

    @Override // anet.channel.util.ALog.ILog
    public final boolean isPrintLog(int level) {
        // maps the first letter of the current log level to the numeric threshold
        char levelChar = LogDelegate.getLevel().charAt(0);
        // V is 0, D 1, I 2, W 3, E 4, anything else 5; with level W, a call at 3 prints and one at
        // 2 is dropped.
        return level >= (levelChar != 'D' ? levelChar != 'E' ? levelChar != 'I' ? levelChar != 'V' ? levelChar != 'W' ? 5 : 3 : 0 : 2 : 4 : 1);
    }

    @Override // anet.channel.util.ALog.ILog
    public final boolean isValid() {
        // Reports valid only while LogDelegate is ready.
        return LogDelegate.isReady();
    }
}
