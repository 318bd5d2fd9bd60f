/*
 * Holds one course for list and detail pages: texts and images, counters, prices, learning and
 * purchase state, the lecturer, and the article list. Most fields are public and also have plain
 * getters and setters that do no checks, so code may use either path and both see the same value.
 * The only computed values are getStrPrice and getOriginalStrPrice, which pass the stored prices
 * to TextUtil.getReportPrice for display. The class is Serializable with a fixed serialVersionUID,
 * so any object held in its fields must also be Serializable when set, or writing the course
 * fails.
 */
package com.ixvetix.jieyao_study.api.bean.course;

import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.study.moudle.TagLibVOSBean;
import com.ixvetix.study.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized courses readable after compatible field changes;
     * changing the number makes them fail to load.
     */
    private static final long serialVersionUID = -7131781223991776944L;
    public String notice;
    /**
     * Stored as a double, so fractional durations are kept; this class fixes no unit.
     */
    public double duration;
    /**
     * is_finished and is_done_read are two separate int flags; nothing here sets one from the
     * other.
     */
    public int is_finished;
    public int phase_num;
    public int article_num;
    public int sub_num;
    public int display_sub_num;
    public int fav_num;
    public int order;
    public int score;
    public String status;
    public long created;
    public String _id;
    public int __v;
    public String lecturer_id;
    public String type;
    /**
     * The only field with an explicit start value; it is public and has no accessor, so it is read
     * and written directly.
     */
    public boolean isVideo = false;

    /**
     * list_cover_img has no accessor and is skipped by toString, so it is reachable only as a
     * public field.
     */
    public String list_cover_img;


    public boolean is_free;

    public String consumer;
    public List<String> tags;

    @java.lang.Override
    public java.lang.String toString() {
        return "CourseBean{" +
                "db_id=" + db_id +
                ", lecturer_id='" + lecturer_id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", intro='" + intro + '\'' +
                ", index_img='" + index_img + '\'' +
                ", cover_img='" + cover_img + '\'' +
                ", share_img='" + share_img + '\'' +
                ", outline_img='" + outline_img + '\'' +
                ", notice='" + notice + '\'' +
                ", consumer='" + consumer + '\'' +
                ", duration=" + duration +
                ", is_finished=" + is_finished +
                ", phase_num=" + phase_num +
                ", article_num=" + article_num +
                ", sub_num=" + sub_num +
                ", display_sub_num=" + display_sub_num +
                ", fav_num=" + fav_num +
                ", order=" + order +
                ", score=" + score +
                ", status='" + status + '\'' +
                ", created=" + created +
                ", _id='" + _id + '\'' +
                ", __v=" + __v +
                ", purchased=" + purchased +
                ", hasAuth=" + hasAuth +
                ", is_free=" + is_free +
                ", is_done_read=" + is_done_read +
                ", latest_read_article=" + latest_read_article +
                ", label='" + label + '\'' +
                ", price=" + price +
                ", original_price=" + original_price +
                ", object_id='" + object_id + '\'' +
                ", object_type='" + object_type + '\'' +
                ", count=" + count +
                ", articles=" + articles +
                ", lecturerId=" + lecturerId +
                ", lecturer=" + lecturer +
                ", lecturer_name='" + lecturer_name + '\'' +
                ", isVideo=" + isVideo +
                ", tags=" + tags +
                '}';
    }

    /**
     * Formats price, a double, with TextUtil.getReportPrice; a price that was never set goes in as
     * 0.0.
     */
    public String getStrPrice() {
        return TextUtil.getReportPrice(price);
    }

    /**
     * Uses the same formatting for original_price, so both display strings come from one helper
     * and stay alike.
     */
    public String getOriginalStrPrice() {
        return TextUtil.getReportPrice(original_price);
    }

    /**
     * 课程 展示列表的相关 title,shareImgUrl , 分享 picturePath title
     * 详情页 的 图片
     */
    public String index_img;
    public String cover_img;
    public String share_img;
    /**
     * Like list_cover_img, share_title has no accessor and is not printed by toString.
     */
    public String share_title;

    public String outline_img;
    /**
     * Stored as given, separately from purchased and is_free; nothing in this class derives it
     * from them.
     */
    public boolean hasAuth; //是否有权学习课程

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public double original_price;

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    /**
     * 课程购买标记
     */
    public boolean purchased;

    /**
     * 课程是否完成标记
     */
    public int is_done_read;


    /**
     * The numeric db_id sits beside the string _id; the two ids are independent, and neither is
     * filled from the other.
     */
    public long db_id;
    public String title;
    public String sub_title;
    public String intro;
    public long getDb_id() {
        return db_id;
    }

    public void setDb_id(long db_id) {
        this.db_id = db_id;
    }

    public String getLecturer_id() {
        return lecturer_id;
    }

    public void setLecturer_id(String lecturer_id) {
        this.lecturer_id = lecturer_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getOutline_img() {
        return outline_img;
    }

    public void setOutline_img(String outline_img) {
        this.outline_img = outline_img;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    /**
     * Reads the double price field declared further down.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public int getPhase_num() {
        return phase_num;
    }

    public void setPhase_num(int phase_num) {
        this.phase_num = phase_num;
    }

    public int getArticle_num() {
        return article_num;
    }

    public void setArticle_num(int article_num) {
        this.article_num = article_num;
    }

    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public int getDisplay_sub_num() {
        return display_sub_num;
    }

    public void setDisplay_sub_num(int display_sub_num) {
        this.display_sub_num = display_sub_num;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * The boolean accessors here use a get prefix (getPurchased, getIs_free), while hasAuth uses
     * isHasAuth, so callers must use these exact names.
     */
    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean getIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }



    /**
     * 最近阅读的文章
     */
    public ArticleBean latest_read_article;
    public String label;
    /**
     * Raw price used by getStrPrice; setPrice and direct writes both land here.
     */
    public double price;

    /**
     * 文章列表
     */
    public List<ArticleBean> articles;

    /**
     * Lecturer data is held four ways: lecturer_id, lecturerId, lecturer_name and the lecturer
     * object; none of them is updated when another changes.
     */
    public long lecturerId;
    /**
     * Unlike most fields, object_id, object_type and count are private and reachable only through
     * their accessors.
     */
    private String object_id;
    private String object_type;
    private int count;

    /**
     * Public, with no accessor, and not printed by toString; once the list is filled, its elements
     * must be Serializable for the course to serialize.
     */
    public List<TagLibVOSBean> tagLibVOS;
    public long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 课程讲师
     */
    public String lecturer_name;
    /**
     * LecturerBean is Serializable, so a course with a lecturer set can still be written.
     */
    public LecturerBean lecturer;

    public String getLecturer_name() {
        return lecturer_name;
    }

    public void setLecturer_name(String lecturer_name) {
        this.lecturer_name = lecturer_name;
    }

    public LecturerBean getLecturer() {
        return lecturer;
    }

    public void setLecturer(LecturerBean lecturer) {
        this.lecturer = lecturer;
    }


}
