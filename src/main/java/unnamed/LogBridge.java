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
    public final void setLogLevel(int i) {
    }

    @Override // anet.channel.util.ALog.ILog
    public final void d(String str, String str2) {
        LogDelegate.debug(str, str2);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void i(String str, String str2) {
        LogDelegate.info(str, str2);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void w(String str, String str2) {
        LogDelegate.warn(str, str2);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void w(String str, String str2, Throwable th) {
        LogDelegate.warn(str, str2, th);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void e(String str, String str2) {
        LogDelegate.error(str, str2);
    }

    @Override // anet.channel.util.ALog.ILog
    public final void e(String str, String str2, Throwable th) {
        LogDelegate.error(str, str2, th);
    }

    @Override // anet.channel.util.ALog.ILog
    public final boolean isPrintLog(int i) {
        // maps the first letter of the current log level to the numeric threshold
        char charAt = LogDelegate.getLevel().charAt(0);
        // V is 0, D 1, I 2, W 3, E 4, anything else 5; with level W, i=3 prints and i=2 is
        // dropped.
        return i >= (charAt != 'D' ? charAt != 'E' ? charAt != 'I' ? charAt != 'V' ? charAt != 'W' ? 5 : 3 : 0 : 2 : 4 : 1);
    }

    @Override // anet.channel.util.ALog.ILog
    public final boolean isValid() {
        // Reports valid only while LogDelegate is ready.
        return LogDelegate.isReady();
    }
}
