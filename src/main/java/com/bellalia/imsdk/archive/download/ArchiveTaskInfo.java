package com.bellalia.imsdk.archive.download;

/** The download state of one file: 0 not loaded, 1 failed, 2 loading, 3 loaded; bytes loaded of its length. */
public class ArchiveTaskInfo {
    public static final int STATE_NONE = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_DONE = 3;

    public String url;
    public int state;
    public int downLength;
    public int totalLength;

    public ArchiveTaskInfo(String url) {
        this.url = url;
    }
}
