/*
 * Holds one report or topic row: institution, host, text fields, images, prices, flags, ids and
 * times, each read and written through plain getters and setters. Prices are stored as doubles,
 * and three extra getters pass the current or original price to TextUtil.getReportPrice to get
 * display text. Setters do no checks and derive nothing; each one simply replaces its field.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

import com.ixvetix.jieyao_study.utils.TextUtil;

/**
 * Two identifiers sit side by side: _id, the topic id, and id, the user report id, going by their
 * field comments. get_id and getId return different fields, so swapping them mixes up the two ids.
 */
public class SubjectRowBean {

    /** 机构*/
    private String institute;
    /** 主持人*/
    private String reporter;
    /** 类型 */
    private String report_type;
    /** 标题 */
    private String title;
    /** 子标题 */
    private String sub_title;
    /** 摘要 */
    private String summary;
    /** 栏目图片 */
    private String cover_img;
    /** 专题价格 单位 分 */
    private double price;
    /** 原价 单位 分 */
    private double original_price;
    /** 是否免费 */
    private boolean is_free;
    /** 报告标签 */
    private String label;
    /** 专题ID */
    private String _id;
    /** 发布时间 */
    private long publish_time;
    /**
     * Unlike publish_time, this field has no comment; it is stored and returned as a raw long with
     * no conversion.
     */
    private long start_time;
    /** 用户报告ID */
    private String id;
    /** 用户是否购买 */
    private boolean purchased;
    /** 类型 */
    private String type;

    /** 诚意嘉宾 */
    private String lecturer;
    /** 评论员 */
    private String referee_name;

    /** 分享图 */
    private String share_img;

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getReferee_name() {
        return referee_name;
    }

    public void setReferee_name(String referee_name) {
        this.referee_name = referee_name;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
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

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * Returns the raw stored value, still in the unit the field comment gives (fen); only the
     * getStr variants produce display text.
     */
    public double getPrice() {
        return price;
    }
    /**
     * All formatting is done by TextUtil.getReportPrice from this project's utils package. price
     * is handed over unchanged, so any conversion from fen happens there, not here.
     */
    public String getStrPrice() {
        return TextUtil.getReportPrice(price);
    }
    /**
     * Returns exactly what getStrOriginalPrice returns, because both pass original_price to the
     * same formatter.
     */
    public String getStrOriginal_price(){
        return TextUtil.getReportPrice(original_price);
    }

    /**
     * There is no range check, so negative or fractional values are stored as given and reach the
     * formatter unchanged.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginal_price() {
        return original_price;
    }
    public String getStrOriginalPrice(){
        return TextUtil.getReportPrice(original_price);
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    /**
     * Accessor for is_free. The flag is stored apart from price, so nothing here ties a zero price
     * to is_free being true.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Independent of is_free; both default to false when never set.
     */
    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Returns type, which is a separate field from report_type even though both carry the same
     * field comment.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field except share_img, so that value never appears in this output.
        return "SubjectRowBean{" +
                "institute='" + institute + '\'' +
                ", reporter='" + reporter + '\'' +
                ", report_type='" + report_type + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", summary='" + summary + '\'' +
                ", cover_img='" + cover_img + '\'' +
                ", price=" + price +
                ", original_price=" + original_price +
                ", is_free=" + is_free +
                ", label='" + label + '\'' +
                ", _id='" + _id + '\'' +
                ", publish_time=" + publish_time +
                ", start_time=" + start_time +
                ", id='" + id + '\'' +
                ", purchased=" + purchased +
                ", type='" + type + '\'' +
                ", lecturer='" + lecturer + '\'' +
                ", referee_name='" + referee_name + '\'' +
                '}';
    }
}
