/*
 * Parses JSON text into the given class with fastjson and turns any runtime failure into null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

public final class JsonParser {
    private JsonParser() {
    }

    /** Null when the text is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
