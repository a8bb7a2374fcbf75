/*
 * A plain record of one alarm, carried with a result whose status chooses which logs go up with
 * it.
 */
package unnamed;

import java.util.Map;

/**
 * A monitoring alarm: the module and subtype that raise it, a description, its parameters and
 * which logs to upload with it.
 */
public class AlarmData {
    /**
     * Module and subtype together name the alarm, as in the recorder's module_subtype key.
     */
    public String module;
    public int subtype;
    public String desc;
    public Map<String, String> params;
    public AlarmResult result;

    /** Status 0 uploads no logs, 1 today's, other values the last hours; value is passed on. */
    public static class AlarmResult {
        public final int status;
        public final Object value;

        public AlarmResult(int status, Object value) {
            this.status = status;
            this.value = value;
        }
    }
}
