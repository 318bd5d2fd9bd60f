package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {@Index(value = "bean_id, user_id", unique = true)})
public class NewsReadBean {
    @Id(autoincrement = true)
    private Long id;
    private String bean_id;
    private String user_id;
    private long createtime;

    @Generated
    public NewsReadBean(Long id, String bean_id, String user_id, long createtime) {
        this.id = id;
        this.bean_id = bean_id;
        this.user_id = user_id;
        this.createtime = createtime;
    }

    @Generated
    public NewsReadBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBean_id() {
        return this.bean_id;
    }

    public void setBean_id(String bean_id) {
        this.bean_id = bean_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
