/*
 * Holds one lecturer: ids, type, name, avatar, intro, title, link, a deleted flag, course and
 * storytelling counts, and creation time. Fields are public and also have plain getters and
 * setters with no checks. It is Serializable with a fixed serialVersionUID, which lets it be
 * stored inside a serialized CourseBean.
 */
package com.ixvetix.jieyao_study.api.bean.course;

import java.io.Serializable;

public class LecturerBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized lecturers readable after compatible changes; changing it
     * breaks reading them.
     */
    private static final long serialVersionUID = -2826355464093485635L;
    /**
     * The numeric db_id sits beside the string _id; the class never links the two.
     */
    public long db_id;
    public String type;
    public String name;
    public String avatar;
    public String intro;
    public String title;
    public String link;
    /**
     * is_deleted is an int, not a boolean; its accepted values are not checked here.
     */
    public int is_deleted;
    public int course_num;
    public int storytelling_num;
    public long created;
    public String _id;
    public int __v;

    @Override
    public String toString() {
        return "LecturerBean{" +
                "db_id=" + db_id +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", intro='" + intro + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", is_deleted=" + is_deleted +
                ", course_num=" + course_num +
                ", storytelling_num=" + storytelling_num +
                ", created=" + created +
                ", _id='" + _id + '\'' +
                ", __v=" + __v +
                '}';
    }

    public long getDb_id() {
        return db_id;
    }

    public void setDb_id(long db_id) {
        this.db_id = db_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * The getter keeps the int type, so callers compare against numbers rather than test a
     * boolean.
     */
    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public int getStorytelling_num() {
        return storytelling_num;
    }

    public void setStorytelling_num(int storytelling_num) {
        this.storytelling_num = storytelling_num;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }
}
