/*
 * Creates, measures and empties the app's internal and external cache directories.
 * getTotalCacheSize and clearAllCache include the external cache only while external storage is
 * mounted. Both walk the tree recursively, through folderSize and deleteDir.
 */
package com.bellalia.yiyaorencommon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: made at start, measured and cleared from the settings screen.
 */
public class WJYCacheUtils {

    public static void initCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable, and then
        // nothing is made.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Bytes from both caches are summed and then formatted; e.g. 1,572,864 bytes is 1536 KB, then
     * 1.5 MB, shown as "1.50MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Deletion
     * stops at the first child that fails and returns false. The directory itself is deleted too,
     * so cache roots are removed, not just emptied.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            // list gives null on an I/O error, and then the method goes straight to deleting the
            // directory.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its length; a missing file or a null directory counts 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Anything under 1024 bytes, including 0, shows as "0K".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", gb);
    }
}
