package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The pinyin tables of the module, read from the app's assets (one "key=value" a line):
 * pinyin.dict (character to pinyin), mutil_pinyin.dict (words with several readings) and
 * chinese.dict (traditional to simplified). A table whose file is missing is empty.
 */
public class PinyinResource {

    public static Map<String, String> getPinyinResource(Context context) {
        return read(context, "pinyin.dict");
    }

    public static Map<String, String> getMutilPinyinResource(Context context) {
        return read(context, "mutil_pinyin.dict");
    }

    public static Map<String, String> getChineseResource(Context context) {
        return read(context, "chinese.dict");
    }

    private static Map<String, String> read(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(name)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf('=');
                if (i > 0) {
                    map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
        } catch (IOException e) {
            // no table
        }
        return map;
    }
}
