package com.ixvetix.jieyao_study.api.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FileInfo implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
    public String time;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
