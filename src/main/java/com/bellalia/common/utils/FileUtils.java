package com.bellalia.common.utils;

/** File names. */
public class FileUtils {

    /** The name after the last "/", with its extension. */
    public static String getFileNameWithEx(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf('/');
        return i >= 0 ? path.substring(i + 1) : path;
    }
}
