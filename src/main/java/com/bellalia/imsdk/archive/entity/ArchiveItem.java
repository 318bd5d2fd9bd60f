package com.bellalia.imsdk.archive.entity;

import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.common.media.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;

/** One entry of the cloud disk or of a file message: a file (or a folder) with its url and size in bytes. */
public class ArchiveItem implements Serializable {
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    public String fileId;
    public String name;
    public String url;
    public String suffix;
    /** Size in bytes, as the server writes it. */
    public String size;
    public int type = TYPE_FILE;
    /** Who the file is shown for (the reader's id). */
    public String receiveUserId;
    /** Show the file only, without send, save or open-with. */
    public boolean hideMoreAction;
    public boolean isCheck;
    /** The files shown together with this one (a list it was opened from), or null. */
    public ArrayList<ArchiveItem> items;

    public ArchiveItem() {
    }

    /** A file message's file: its key, uri, name, format (suffix) and size. */
    public ArchiveItem(String fileId, String url, String name, String suffix, String size) {
        this.fileId = fileId;
        this.url = url;
        this.name = name;
        this.suffix = suffix;
        this.size = size;
    }

    public boolean isFile() {
        return type == TYPE_FILE;
    }

    public boolean isDirectory() {
        return type == TYPE_FOLDER;
    }

    /** The size for people ("1.5MB"), or "" when unknown. */
    public String getSizeStr() {
        try {
            return size == null || size.isEmpty() ? "" : FileUtil.getFormatSize(Long.parseLong(size));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public int getSuffixIcon() {
        return ArchiveUtils.getFileIcon(suffix);
    }
}
