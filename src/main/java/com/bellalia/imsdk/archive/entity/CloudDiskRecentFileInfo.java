package com.bellalia.imsdk.archive.entity;

import com.bellalia.common.media.utils.FileUtil;
import com.bellalia.imsdk.archive.ArchiveUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A file recently sent or received in a chat (cloud disk): who it went from or to, when, and its size in bytes. */
public class CloudDiskRecentFileInfo implements Serializable {
    public String fileId;
    public String name;
    public String suffix;
    public String url;
    public long size;
    /** True when the user sent it (then targetName is who got it), else sourceName sent it. */
    public boolean sender;
    public String sourceName;
    public String targetName;
    public long sendTime;
    private transient List<CloudDiskRecentFileInfo> items;

    public String getFileId() { return fileId; }
    public String getName() { return name; }
    public String getSuffix() { return suffix; }
    public String getUrl() { return url; }
    public long getSize() { return size; }
    public boolean isSender() { return sender; }
    public String getSourceName() { return sourceName; }
    public String getTargetName() { return targetName; }
    public long getSendTime() { return sendTime; }

    public String getFileSize() {
        return FileUtil.getFormatSize(size);
    }

    public int getSuffixIcon() {
        return ArchiveUtils.getFileIcon(suffix);
    }

    /** The list this file was shown in, handed on to the detail screen by toArchiveItem. */
    public void setItems(List<CloudDiskRecentFileInfo> items) {
        this.items = items;
    }

    public ArchiveItem toArchiveItem() {
        ArchiveItem item = plain();
        if (items != null) {
            item.items = new ArrayList<>();
            for (CloudDiskRecentFileInfo f : items) {
                item.items.add(f == this ? item : f.plain());
            }
        }
        return item;
    }

    private ArchiveItem plain() {
        return new ArchiveItem(fileId, url, name, suffix, String.valueOf(size));
    }
}
