/*
 * Holds one subject, each value exposed through a getter and setter: its text, prices, flags,
 * images, counters, timestamps, latest report, tags and a list of entries. Two nested static
 * classes describe parts of it. ListBean is one entry of list and groups a SubjectRowBean with an
 * object type, an id and a cover. LatestReportBean is a short summary with a title, a cover and
 * ids. Beyond plain storage, only getStrPrice and getOriginalStrPrice compute anything, and both
 * pass an int price to TextUtil.getReportPrice to get text. toString prints most fields, nesting
 * the list entries' own text.
 */
package com.ixvetix.jieyao_study.api.bean.reports;

import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.study.moudle.TagLibVOSBean;

import java.util.List;

public class SubjectBean {
    private String belong;
    private String subject_type;
    private String institute;
    private String reporter;
    private String title;
    private String sub_title;
    private String summary;
    /**
     * price and original_price are kept as raw ints; turn them into text through getStrPrice and
     * getOriginalStrPrice rather than here.
     */
    private int price;
    private int original_price;
    private boolean is_free;
    private boolean top;
    private boolean is_recommend;
    private String cover_img;
    private String index_img;
    private String share_img;
    private int order;
    private int sub_num;
    /**
     * A field of its own that is never computed from sub_num; the two must be set separately.
     */
    private int display_sub_num;
    private int fav_num;
    private int view_count;
    private String label;
    /**
     * Stored as given; it is not counted from list, and the class never compares the two.
     */
    private int phase_num;
    private String status;
    private String keyword;
    /**
     * _id and id are independent, so setting one does not fill the other; the same holds in
     * LatestReportBean.
     */
    private String _id;
    /**
     * pub_time, update_time and created are longs that default to 0; no setter here refreshes
     * update_time.
     */
    private long pub_time;
    private long update_time;
    private long created;
    private String id;
    /**
     * Typed with the nested LatestReportBean, which has no toString. This field therefore appears
     * in SubjectBean.toString as a class name and a hash code rather than its content.
     */
    private SubjectBean.LatestReportBean latest_report;
    /**
     * Declared with a wildcard, so elements come back as Object and only null can be added through
     * it; tagLibVOS is the typed tag list.
     */
    private List<?> tags;
    private List<TagLibVOSBean> tagLibVOS;
    private List<SubjectBean.ListBean> list;

    public List<TagLibVOSBean> getTagLibVOS() {
        return tagLibVOS;
    }

    public void setTagLibVOS(List<TagLibVOSBean> tagLibVOS) {
        this.tagLibVOS = tagLibVOS;
    }

    /**
     * Uses string concatenation, so null strings print as 'null' in quotes and null lists print as
     * null. tagLibVOS is not included. The list field prints through the list's own toString,
     * which for the standard collections calls ListBean.toString on each entry.
     */
    @Override
    public String toString() {
        return "SubjectBean{" +
                "belong='" + belong + '\'' +
                ", subject_type='" + subject_type + '\'' +
                ", institute='" + institute + '\'' +
                ", reporter='" + reporter + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", summary='" + summary + '\'' +
                ", price=" + price +
                ", original_price=" + original_price +
                ", is_free=" + is_free +
                ", top=" + top +
                ", is_recommend=" + is_recommend +
                ", cover_img='" + cover_img + '\'' +
                ", index_img='" + index_img + '\'' +
                ", share_img='" + share_img + '\'' +
                ", order=" + order +
                ", sub_num=" + sub_num +
                ", display_sub_num=" + display_sub_num +
                ", fav_num=" + fav_num +
                ", view_count=" + view_count +
                ", label='" + label + '\'' +
                ", phase_num=" + phase_num +
                ", status='" + status + '\'' +
                ", keyword='" + keyword + '\'' +
                ", _id='" + _id + '\'' +
                ", pub_time=" + pub_time +
                ", update_time=" + update_time +
                ", created=" + created +
                ", id='" + id + '\'' +
                ", latest_report=" + latest_report +
                ", tags=" + tags +
                ", list=" + list +
                '}';
    }

    /**
     * top and the other boolean flags default to false when the source never sets them.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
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

    /**
     * Named isIs_free because the JavaBean pattern prefixes is to the field name is_free as
     * written.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public int getPhase_num() {
        return phase_num;
    }

    public void setPhase_num(int phase_num) {
        this.phase_num = phase_num;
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

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null when no latest report was set, so callers reading its title or cover must check
     * first.
     */
    public SubjectBean.LatestReportBean getLatest_report() {
        return latest_report;
    }

    public void setLatest_report(SubjectBean.LatestReportBean latest_report) {
        this.latest_report = latest_report;
    }

    /**
     * Returns the stored list reference itself, as every list getter here does, so edits by the
     * caller change this bean.
     */
    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }

    public List<SubjectBean.ListBean> getList() {
        return list;
    }

    public void setList(List<SubjectBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Formats price through TextUtil.getReportPrice on each call, so the text follows the current
     * price; nothing is cached.
     */
    public String getStrPrice() {
        return TextUtil.getReportPrice(price);
    }

    /**
     * Formats original_price the same way; the two texts come from separate fields and may differ.
     */
    public String getOriginalStrPrice() {
        return TextUtil.getReportPrice(original_price);
    }

    /**
     * One entry of list, grouping an object_type, an object_id, a SubjectRowBean row and a
     * cover_img. All four are independent and null until set.
     */
    public static class ListBean {

        private String object_type;
        private String object_id;
        private SubjectRowBean row;
        private String cover_img;

        /**
         * Quotes the three strings. row prints through the SubjectRowBean's own toString, or as
         * null when unset.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "object_type='" + object_type + '\'' +
                    ", object_id='" + object_id + '\'' +
                    ", row=" + row +
                    ", cover_img='" + cover_img + '\'' +
                    '}';
        }

        public SubjectRowBean getRow() {
            return row;
        }

        public void setRow(SubjectRowBean row) {
            this.row = row;
        }

        public String getObject_type() {
            return object_type;
        }

        public void setObject_type(String object_type) {
            this.object_type = object_type;
        }

        /**
         * Returned as set; nothing checks it against row.
         */
        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }

    /**
     * A short summary holding a title, a cover and two ids. It has no toString, which is why
     * SubjectBean.toString shows it only by class name and hash.
     */
    public static class LatestReportBean {
        private String title;
        private String cover_img;
        private String _id;
        private String id;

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

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
