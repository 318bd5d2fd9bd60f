/*
 * Holds the external storage root, ending in a slash, and relative subdirectory names for the
 * three HTTP cache levels.
 */
package com.ixvetix.jieyao_study.tools.download.cache;

import android.os.Environment;

public class CacheDir {

    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/";

    public static final String CACHE_SHORT_DIR = "/cache/http.cache.1";
    public static final String CACHE_MID_DIR = "/cache/http.cache.2";
    public static final String CACHE_LONG_DIR = "/cache/http.cache.3";
}
