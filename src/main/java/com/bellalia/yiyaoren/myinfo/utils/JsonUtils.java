package com.bellalia.yiyaoren.myinfo.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to an object of the given class; null for empty or unreadable text.
 */
public class JsonUtils {

    public static <T> T toObject(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
