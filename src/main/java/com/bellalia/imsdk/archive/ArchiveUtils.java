/*
 * Maps a file suffix, compared in lower case, to an icon and to whether it is in the shown-in-app
 * list. The two are decided separately, so "mp4" is supported yet gets the other-file icon.
 */
package com.bellalia.imsdk.archive;

import com.bellalia.imsdk.R;

import java.util.Locale;

/** What the app knows of a file by its suffix: its icon and whether it can be shown inside the app. */
public class ArchiveUtils {
    private static final String[] SHOWN_IN_APP = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "mp4", "mp3"};

    public static int getFileIcon(String suffix) {
        // Null becomes "" and so gets the other-file icon. Locale.ROOT keeps the lower-casing
        // independent of the device language.
        String s = suffix == null ? "" : suffix.toLowerCase(Locale.ROOT);
        switch (s) {
            case "pdf":
                return R.drawable.im_file_icon_pdf;
            case "doc":
            case "docx":
            case "txt":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                return R.drawable.im_file_icon_doc;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.im_file_icon_img;
            default:
                return R.drawable.im_file_icon_other;
        }
    }

    public static boolean isFileTypeSupported(String suffix) {
        // Null is never supported. "PDF" matches "pdf" after lower-casing.
        if (suffix == null) return false;
        String s = suffix.toLowerCase(Locale.ROOT);
        for (String t : SHOWN_IN_APP) {
            if (t.equals(s)) return true;
        }
        return false;
    }
}
