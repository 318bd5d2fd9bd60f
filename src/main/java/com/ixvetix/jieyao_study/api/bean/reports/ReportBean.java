/*
 * Holds the data of one report, each value with a getter and setter: text fields, image and share
 * links, an audio and a trial audio, prices, counters, flags, timestamps and two tag lists. Values
 * are stored exactly as passed and returned exactly as stored, so no field is derived from another
 * and nothing is validated. toString renders almost every field into one line of text. This class
 * is distinct from the ReportBean in the recruit position package, so imports must pick the right
 * one.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

import com.ixvetix.jieyao_study.api.bean.article.AudioBean;
import com.ixvetix.study.moudle.TagLibVOSBean;

import java.util.List;

public class ReportBean {

    private String title;
    /**
     * Tag objects from another module. This is the only field toString leaves out, so these tags
     * never appear in its output.
     */
    private List<TagLibVOSBean> tagLibVOS;
    /**
     * An int with no scale or currency set here. It defaults to 0 when never assigned, the same as
     * an explicit price of zero, so 0 alone cannot tell the two cases apart.
     */
    private int price;

    /**
     * Builds the text by string concatenation, which turns a null reference into the word null. An
     * unset title therefore prints as title='null' with quotes, while an unset tags list prints as
     * tags=null. String fields are wrapped in single quotes; numbers, booleans, audio beans and
     * lists are not. The nested AudioBean and List values print through their own toString. Fields
     * added later must be appended here by hand to show up.
     */
    @Override
    public String toString() {
        // It reads fields declared below the method, which Java allows, since field order inside a
        // class does not matter to method bodies.
        return "ReportBean{" +
                "trial_audio=" + trial_audio +
                ", audio=" + audio +
                ", institute='" + institute + '\'' +
                ", reporter='" + reporter + '\'' +
                ", report_type='" + report_type + '\'' +
                ", show_type='" + show_type + '\'' +
                ", subject='" + subject + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", summary='" + summary + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", download_url='" + download_url + '\'' +
                ", cover_img='" + cover_img + '\'' +
                ", index_img='" + index_img + '\'' +
                ", share_img='" + share_img + '\'' +
                ", consumer='" + consumer + '\'' +
                ", price=" + price +
                ", original_price=" + original_price +
                ", is_free=" + is_free +
                ", top=" + top +
                ", trial_content='" + trial_content + '\'' +
                ", sub_num=" + sub_num +
                ", fav_num=" + fav_num +
                ", view_count=" + view_count +
                ", label='" + label + '\'' +
                ", status='" + status + '\'' +
                ", keyword='" + keyword + '\'' +
                ", _id='" + _id + '\'' +
                ", original_name='" + original_name + '\'' +
                ", order=" + order +
                ", publish_time=" + publish_time +
                ", share_title='" + share_title + '\'' +
                ", share_summary='" + share_summary + '\'' +
                ", share_content='" + share_content + '\'' +
                ", share_url='" + share_url + '\'' +
                ", content='" + content + '\'' +
                ", created=" + created +
                ", __v=" + __v +
                ", id='" + id + '\'' +
                ", purchased=" + purchased +
                ", tags=" + tags +
                ", pictures=" + pictures +
                ", paid_type='" + paid_type + '\'' +
                ", updateNum=" + updateNum +
                ", allow_download=" + allow_download +
                ", outline_img='" + outline_img + '\'' +
                '}';
    }

    /**
     * This and the other primitive flags default to false, so an unset top, allow_download,
     * is_free or purchased reads the same as one set to false.
     */
    private boolean top;
    /**
     * Public unlike its siblings, so callers may bypass getOutline_img and setOutline_img. Both
     * paths read and write the same field.
     */
    public String outline_img;
    private boolean allow_download;
    /**
     * trial_audio and audio are two separate AudioBean references; neither is ever filled from the
     * other.
     */
    private AudioBean trial_audio;
    private AudioBean audio;
    private String institute;
    private String reporter;
    private String report_type;
    private String show_type;
    private String subject;

    private String sub_title;
    private String summary;
    private String h5_url;
    private String download_url;
    private String cover_img;
    private String index_img;
    private String share_img;
    private String consumer;

    /**
     * Its getter is named isIs_free because the JavaBean pattern prefixes is to the field name as
     * written.
     */
    private boolean is_free;
    private String trial_content;
    /**
     * The counters below are plain ints; their setters accept any value, including negatives,
     * without checks.
     */
    private int sub_num;
    private int fav_num;
    private int view_count;
    private String label;
    private String status;
    private String keyword;
    /**
     * _id and id further down are two independent fields. Setting one leaves the other unchanged,
     * so callers must fill whichever one they read.
     */
    private String _id;
    private String original_name;
    private int order;
    /**
     * publish_time and created are longs that stay 0 until set; the class applies no time zone or
     * unit.
     */
    private long publish_time;
    private String share_title;
    private String share_summary;
    private String share_content;
    private String share_url;
    private String content;
    private long created;
    /**
     * Accessed through get__v and set__v, whose names keep both underscores.
     */
    private int __v;
    private String id;
    private boolean purchased;
    /**
     * Holds plain strings, unlike tagLibVOS above; the two lists are separate and not kept in
     * step.
     */
    private List<String> tags;
    private List<String> pictures;
    private String paid_type;
    private int updateNum;
    private int original_price;

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this bean. It
     * is null until setTagLibVOS runs.
     */
    public List<TagLibVOSBean> getTagLibVOS() {
        return tagLibVOS;
    }

    /**
     * Stores the caller's list itself, so later edits made through the caller's reference change
     * this bean too.
     */
    public void setTagLibVOS(List<TagLibVOSBean> tagLibVOS) {
        this.tagLibVOS = tagLibVOS;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getOutline_img() {
        return outline_img;
    }

    public void setOutline_img(String outline_img) {
        this.outline_img = outline_img;
    }

    public boolean isAllow_download() {
        return allow_download;
    }

    public void setAllow_download(boolean allow_download) {
        this.allow_download = allow_download;
    }

    /**
     * Returns null when no trial audio was set, so callers must check before use.
     */
    public AudioBean getTrial_audio() {
        return trial_audio;
    }

    public void setTrial_audio(AudioBean trial_audio) {
        this.trial_audio = trial_audio;
    }

    public String getPaid_type() {
        return paid_type;
    }

    public void setPaid_type(String paid_type) {
        this.paid_type = paid_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    /**
     * Returns the raw int with no formatting. SubjectBean has helpers that turn its price into
     * text; this class has none.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public String getTrial_content() {
        return trial_content;
    }

    public void setTrial_content(String trial_content) {
        this.trial_content = trial_content;
    }

    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOriginal_name() {
        return original_name;
    }

    public void setOriginal_name(String original_name) {
        this.original_name = original_name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public void setShare_summary(String share_summary) {
        this.share_summary = share_summary;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reports only the stored purchased flag; no other field, such as price or is_free, is
     * consulted.
     */
    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Shares its reference the same way as getTagLibVOS: the list is neither copied nor wrapped.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    /**
     * Stores any int as given; nothing inside this class increments it.
     */
    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
