/*
 * Wraps fastjson parsing. Parsing text to an object logs and returns null on malformed text. The
 * array lookup falls back to the default when the object or the key is missing.
 */
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * JSON helpers of the mini-app kernel; malformed text gives null.
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    public static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            RVLogger.w("JSONUtils", "parseObject", e);
            return null;
        }
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray def) {
        JSONArray array = object == null ? null : object.getJSONArray(key);
        return array != null ? array : def;
    }

    public static <T> T parseObject(byte[] bytes, Class<T> type) {
        // Decodes the bytes as UTF-8. Unlike the text overload, parse errors are not caught here.
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
