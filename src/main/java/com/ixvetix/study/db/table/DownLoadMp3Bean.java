package com.ixvetix.study.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {@Index(value = "user_id, bean_id", unique = true)})
public class DownLoadMp3Bean {
    @Id(autoincrement = true)
    private Long id;
    private String user_id;
    private String bean_id;
    private String object_id;
    private String object_type;
    private String object_title;
    private String object_cover_img;
    private long serial_number;
    private int download_status;
    private long createtime;
    private String mp3_play_url;
    private double mp3_duration;
    private double mp3_size;
    private String title;
    private String sub_title;
    private String logo;
    private int play_state;
    private boolean clicked;
    private String hashcode;

    @Generated
    public DownLoadMp3Bean(Long id, String user_id, String bean_id, String object_id, String object_type, String object_title, String object_cover_img, long serial_number, int download_status, long createtime, String mp3_play_url, double mp3_duration, double mp3_size, String title, String sub_title, String logo, int play_state, boolean clicked, String hashcode) {
        this.id = id;
        this.user_id = user_id;
        this.bean_id = bean_id;
        this.object_id = object_id;
        this.object_type = object_type;
        this.object_title = object_title;
        this.object_cover_img = object_cover_img;
        this.serial_number = serial_number;
        this.download_status = download_status;
        this.createtime = createtime;
        this.mp3_play_url = mp3_play_url;
        this.mp3_duration = mp3_duration;
        this.mp3_size = mp3_size;
        this.title = title;
        this.sub_title = sub_title;
        this.logo = logo;
        this.play_state = play_state;
        this.clicked = clicked;
        this.hashcode = hashcode;
    }

    @Generated
    public DownLoadMp3Bean() {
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

    public String getBean_id() {
        return this.bean_id;
    }

    public void setBean_id(String bean_id) {
        this.bean_id = bean_id;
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

    public String getObject_title() {
        return this.object_title;
    }

    public void setObject_title(String object_title) {
        this.object_title = object_title;
    }

    public String getObject_cover_img() {
        return this.object_cover_img;
    }

    public void setObject_cover_img(String object_cover_img) {
        this.object_cover_img = object_cover_img;
    }

    public long getSerial_number() {
        return this.serial_number;
    }

    public void setSerial_number(long serial_number) {
        this.serial_number = serial_number;
    }

    public int getDownload_status() {
        return this.download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getMp3_play_url() {
        return this.mp3_play_url;
    }

    public void setMp3_play_url(String mp3_play_url) {
        this.mp3_play_url = mp3_play_url;
    }

    public double getMp3_duration() {
        return this.mp3_duration;
    }

    public void setMp3_duration(double mp3_duration) {
        this.mp3_duration = mp3_duration;
    }

    public double getMp3_size() {
        return this.mp3_size;
    }

    public void setMp3_size(double mp3_size) {
        this.mp3_size = mp3_size;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return this.sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPlay_state() {
        return this.play_state;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    public boolean isClicked() {
        return this.clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getHashcode() {
        return this.hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }
}
