package com.bellalia.yiyaoren.videomeeting.entity;

import java.io.Serializable;

/** One charge of a meeting account: what it was for, when, and the amount as text (its unit in the last two characters). */
public class DeductionRecordInfo implements Serializable {
    private String title;
    private long createTime;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
