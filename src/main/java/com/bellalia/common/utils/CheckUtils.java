/*
 * Null-safe emptiness checks: null and empty count alike, so callers need no separate null test
 * before asking for length or size.
 */
package com.bellalia.common.utils;

import java.util.Collection;
import java.util.Map;

/** Emptiness of strings, collections and maps. */
public class CheckUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
