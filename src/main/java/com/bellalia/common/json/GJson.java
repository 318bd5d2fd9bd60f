package com.bellalia.common.json;

import com.alibaba.fastjson.JSON;

/** JSON text to a bean; null when the text does not parse. */
public class GJson {

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
