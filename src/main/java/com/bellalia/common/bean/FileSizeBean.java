package com.bellalia.common.bean;

/** A file size in bytes, shown as "1.5KB", "3MB"... */
public class FileSizeBean {
    private final long size;

    public FileSizeBean(long size) {
        this.size = size;
    }

    public String getSizeStr() {
        return com.bellalia.common.media.utils.FileUtil.getFormatSize(size);
    }
}
