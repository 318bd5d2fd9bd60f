package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Transient;

@Entity(indexes = {@Index(value = "user_id, object_id, object_type", unique = true)})
public class DownLoadMp3ParentBean {
    @Id(autoincrement = true)
    private Long id;
    private String user_id;
    private String object_id;
    private String object_type;
    private long createtime;
    /** How many of its audios are downloaded; counted on reading, not stored. */
    @Transient
    private int count;

    @Generated
    public DownLoadMp3ParentBean(Long id, String user_id, String object_id, String object_type, long createtime) {
        this.id = id;
        this.user_id = user_id;
        this.object_id = object_id;
        this.object_type = object_type;
        this.createtime = createtime;
    }

    @Generated
    public DownLoadMp3ParentBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getObject_id() {
        return this.object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_type() {
        return this.object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /** The course's or story's title and cover, for the download list (not stored). */
    @Transient
    private String title;
    @Transient
    private String cover_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
