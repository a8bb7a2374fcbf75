/*
 * Callback for a remote write of one calendar setting that only logs. It keeps the key and the
 * value so that both outcomes can name them.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Logs the outcome of writing a calendar setting to remote config.
 */
public final class CalendarConfigSetCallback implements Callback<Boolean> {
    final String key;
    final boolean value;

    public CalendarConfigSetCallback(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Logged with detail false, so the line is always written; the Boolean result is not
        // examined.
        CalendarLogger.log(false, "[CalendarConfigHelper] set ", key, "=", String.valueOf(value));
    }

    @Override
    public void onException(String code, String reason) {
        CalendarLogger.log(false, "[CalendarConfigHelper] set ", key, " failed code=", code, ", reason=", reason);
    }

    @Override
    public void onProgress(Boolean data, int progress) {
    }
}
