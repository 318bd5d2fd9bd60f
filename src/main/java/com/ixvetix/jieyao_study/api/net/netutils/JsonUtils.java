/*
 * Converts objects and lists to JSON and back with one shared Gson. Reading failures are
 * swallowed: toObject gives null, and toListFromJsonArray gives the elements read before the
 * failure, which may be none.
 */
package com.ixvetix.jieyao_study.api.net.netutils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions of the beans kept in preferences and passed as strings.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonFromList(List<?> list) {
        return GSON.toJson(list);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch ends in the catch and returns null; a null json
            // string also yields null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toListFromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // Input that isn't a JSON array, such as "{}", makes getAsJsonArray throw; the catch
            // then returns the empty list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                // With "[{}, 5]" and a bean class, the first element is added and the second
                // throws, so the result holds one element.
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
