/*
 * A plain carrier of an alarm's module, subtype, parameters and description, without any result.
 */
package unnamed;

import java.util.Map;

/**
 * An alarm as the alarm centre takes it.
 */
public class AlarmPayload {
    public String module;
    public int subtype;
    public Map<String, String> params;
    public String desc;
}
