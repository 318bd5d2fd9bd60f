package com.bellalia.imsdk.utils;

import java.util.Locale;

/** Ranks a name against a search key: where the key stands in it (earlier is better), then its length. */
public class KeySearchComparator {

    public int rank(String name, String key, int offset) {
        if (name == null) return Integer.MAX_VALUE;
        int i = name.toLowerCase(Locale.CHINESE).indexOf(key.toLowerCase(Locale.CHINESE), offset);
        return i < 0 ? Integer.MAX_VALUE : i;
    }
}
