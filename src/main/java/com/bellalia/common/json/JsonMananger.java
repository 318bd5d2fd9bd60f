/*
 * Thin static wrappers over fastjson for turning beans into JSON text and back. Unlike GJson, none
 * of them catch parse errors.
 */
package com.bellalia.common.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON to beans and back (fastjson). */
public class JsonMananger {

    public static String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * Expects the text to be a JSON array of objects shaped like cls.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}
