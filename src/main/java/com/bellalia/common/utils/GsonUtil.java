/*
 * Holds a single Gson for reuse; Gson instances are thread-safe.
 */
package com.bellalia.common.utils;

import com.google.gson.Gson;

/** One shared Gson. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
