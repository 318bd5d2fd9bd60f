package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TaskBean {
    @Id
    private String taskId;
    private int taskStatus;
    private String downloadUrl;
    private long completedSize;
    private long totalSize;
    private String bean_id;
    private String saveDirPath;
    private String saveFileName;

    @Generated
    public TaskBean(String taskId, int taskStatus, String downloadUrl, long completedSize, long totalSize, String bean_id, String saveDirPath, String saveFileName) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.downloadUrl = downloadUrl;
        this.completedSize = completedSize;
        this.totalSize = totalSize;
        this.bean_id = bean_id;
        this.saveDirPath = saveDirPath;
        this.saveFileName = saveFileName;
    }

    @Generated
    public TaskBean() {
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getCompletedSize() {
        return this.completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getBean_id() {
        return this.bean_id;
    }

    public void setBean_id(String bean_id) {
        this.bean_id = bean_id;
    }

    public String getSaveDirPath() {
        return this.saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getSaveFileName() {
        return this.saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    /** Builds a new download task (status 0: initial). */
    public static class Builder {
        private String taskId;
        private int taskStatus;
        private String downloadUrl;
        private long completedSize;
        private long totalSize;
        private String bean_id;
        private String saveDirPath;
        private String saveFileName;

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder taskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder completedSize(long completedSize) {
            this.completedSize = completedSize;
            return this;
        }

        public Builder totalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder beanId(String bean_id) {
            this.bean_id = bean_id;
            return this;
        }

        public Builder saveDirPath(String saveDirPath) {
            this.saveDirPath = saveDirPath;
            return this;
        }

        public Builder saveFileName(String saveFileName) {
            this.saveFileName = saveFileName;
            return this;
        }

        public TaskBean build() {
            return new TaskBean(taskId, taskStatus, downloadUrl, completedSize, totalSize, bean_id, saveDirPath, saveFileName);
        }
    }
}
