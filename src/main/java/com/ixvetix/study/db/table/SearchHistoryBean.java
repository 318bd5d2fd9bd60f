package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoryBean {
    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String extra1;
    private String extra2;
    private long timestamp;

    @Generated
    public SearchHistoryBean(Long id, String content, String extra1, String extra2, long timestamp) {
        this.id = id;
        this.content = content;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.timestamp = timestamp;
    }

    @Generated
    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
