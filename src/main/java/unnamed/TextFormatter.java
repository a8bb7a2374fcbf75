/*
 * Replaces every "@key" with "@value" for each map entry and skips entries with a null key or
 * value; a null text or map returns the text unchanged.
 */
package unnamed;

import java.util.Map;

/** Writes each role mention of a text (key) as the role's name (value) with an @. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text, Map<String, String> roleMap) {
        if (text == null || roleMap == null) {
            return text;
        }
        String out = text;
        for (Map.Entry<String, String> e : roleMap.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                // Replacements run in map iteration order, so a value that is itself another key
                // may be rewritten again by a later entry.
                out = out.replace("@" + e.getKey(), "@" + e.getValue());
            }
        }
        return out;
    }
}
