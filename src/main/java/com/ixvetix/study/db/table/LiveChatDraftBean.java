package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LiveChatDraftBean {
    @Id
    private String live_id;
    private String content;

    @Generated
    public LiveChatDraftBean(String live_id, String content) {
        this.live_id = live_id;
        this.content = content;
    }

    @Generated
    public LiveChatDraftBean() {
    }

    public String getLive_id() {
        return this.live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
