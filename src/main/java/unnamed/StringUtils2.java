package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;

import java.util.Map;

/**
 * String building helpers: null elements are written as "null", as StringBuilder does.
 */
public final class StringUtils2 {
    /** Written after an inserted {@code @name} so the mention is deleted as one unit. */
    private static final String AT_END = "\u0007";

    private StringUtils2() {
    }

    public static String concat(String... parts) {
        return concat((Object[]) parts);
    }

    public static String concat(Object... parts) {
        return CommonUtils.getAppendString(parts);
    }

    public static String join(String[] parts) {
        return concat((Object[]) parts);
    }

    /**
     * Marks each known {@code @name} (the values of the uid-to-name map) with the mention end
     * marker, so the input field treats it as one mention.
     */
    public static String replaceAtNames(String text, Map<String, String> atNames) {
        if (TextUtils.isEmpty(text) || atNames == null) {
            return text;
        }
        String result = text;
        for (String name : atNames.values()) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String at = "@" + name;
            result = result.replace(at + AT_END, at).replace(at, at + AT_END);
        }
        return result;
    }
}
