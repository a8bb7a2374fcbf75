/*
 * Thin fastjson wrappers: parse and parseList catch runtime errors and return null, while toJson
 * lets its errors through.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON helpers over fastjson; a bad input gives null.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static Object parse(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        try {
            return JSON.parseArray(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        // There is no try here, so a serialization failure reaches the caller.
        return JSON.toJSONString(value);
    }
}
