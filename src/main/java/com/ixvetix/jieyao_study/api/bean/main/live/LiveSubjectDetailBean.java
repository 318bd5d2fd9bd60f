/*
 * Holds the full detail of one live subject: text, images, counters, timestamps, prices, flags,
 * tag data, the current user's purchase state, and three lists of PlayingListBean sessions split
 * into playing, finished and preparing. Most methods read or write one field directly. The
 * exceptions are getStrPrice and getOriginalStrPrice, which pass the int prices to
 * TextUtil.getReportPrice and return its String, so both prices follow one shared rule. The nested
 * PlayingListBean is the element type of all three session lists. No accessor validates its input
 * or needs another to be called first.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.study.moudle.TagLibVOSBean;

import java.util.List;

public class LiveSubjectDetailBean {
    private boolean free;
    /**
     * The wildcard element type means callers can read items only as Object and cannot add
     * anything but null.
     */
    private List<?> tags;
    private String belong;
    private String title;
    private String content;
    private int fav_num;
    private long update_time;
    private int display_sub_num;
    private int price;
    private String _id;
    private String cover_img;
    private String mini_share_img;
    private int order;
    /**
     * latest_report, commodityId, list and createBy are typed Object, so any value is accepted.
     * Readers must check the type and cast before use.
     */
    private Object latest_report;
    private String summary;
    private int sub_num;
    private int phase_num;
    private String sub_title;
    private String subject_type;
    private long created;
    private long pub_time;
    private String reporter;
    private String label;
    private Object commodityId;
    private Object list;
    private Object createBy;
    private String index_img;
    private String share_img;
    private int original_price;
    private String institute;
    private int livetv_count;
    private int view_count;
    private String status;
    /**
     * playing_list, finished_list and preparing_list share the PlayingListBean element type.
     * Nothing stops the same session from appearing in more than one list or in none.
     */
    private List<PlayingListBean> playing_list;
    private List<PlayingListBean> finished_list;
    //当前登录用户的购买状态
    private int purchaseState;
    /**
     * is_free is a separate field from free, and each has its own accessor (isIs_free and isFree).
     * Nothing keeps the two values in step.
     */
    private boolean is_free;
    private boolean is_recommend;
    /**
     * The element type comes from the com.ixvetix.study.moudle package, so this bean builds only
     * with that package on the classpath.
     */
    private List<TagLibVOSBean> tagLibVOS;

    public List<TagLibVOSBean> getTagLibVOS() {
        return tagLibVOS;
    }

    public void setTagLibVOS(List<TagLibVOSBean> tagLibVOS) {
        this.tagLibVOS = tagLibVOS;
    }

    /**
     * Declared after the tagLibVOS accessors but handled the same way as the other two session
     * lists; it is null until set.
     */
    private List<PlayingListBean> preparing_list;//即将开始


    /**
     * Derived getter with no backing field or setter. It formats original_price on every call, so
     * a value changed through setOriginal_price shows up in the next result.
     */
    public String getOriginalStrPrice() {
        return TextUtil.getReportPrice(original_price);
    }

    /**
     * Works like getOriginalStrPrice but for price. An unset price of 0 is still passed on, so the
     * text returned for zero depends on TextUtil.getReportPrice.
     */
    public String getStrPrice() {
        return TextUtil.getReportPrice(price);
    }

    /**
     * purchaseState is an int code returned as stored; this class does not list its possible
     * values.
     */
    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public String getMini_share_img() {
        return mini_share_img;
    }

    public void setMini_share_img(String mini_share_img) {
        this.mini_share_img = mini_share_img;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getDisplay_sub_num() {
        return display_sub_num;
    }

    public void setDisplay_sub_num(int display_sub_num) {
        this.display_sub_num = display_sub_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public Object getLatest_report() {
        return latest_report;
    }

    public void setLatest_report(Object latest_report) {
        this.latest_report = latest_report;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public int getPhase_num() {
        return phase_num;
    }

    public void setPhase_num(int phase_num) {
        this.phase_num = phase_num;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getPub_time() {
        return pub_time;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Object commodityId) {
        this.commodityId = commodityId;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    /**
     * Reads free, not is_free. The doubled prefix in isIs_free comes from the field name is_free.
     */
    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public int getLivetv_count() {
        return livetv_count;
    }

    public void setLivetv_count(int livetv_count) {
        this.livetv_count = livetv_count;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String s) {
        _id = s;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PlayingListBean> getPlaying_list() {
        return playing_list;
    }

    public void setPlaying_list(List<PlayingListBean> playing_list) {
        this.playing_list = playing_list;
    }

    public List<PlayingListBean> getFinished_list() {
        return finished_list;
    }

    public void setFinished_list(List<PlayingListBean> finished_list) {
        this.finished_list = finished_list;
    }

    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }

    public List<PlayingListBean> getPreparing_list() {
        return preparing_list;
    }

    public void setPreparing_list(List<PlayingListBean> preparing_list) {
        this.preparing_list = preparing_list;
    }

    /**
     * Static nested type for one live session inside the subject's three lists. It has no
     * toString.
     */
    public static class PlayingListBean {


   /**
    * These accessors sit above their field. The field is set to 0 explicitly, which matches the
    * int default, so a new instance and one never marked read the same.
    */
   public int getIsLastWatch() {
      return isLastWatch;
   }

   public void setIsLastWatch(int isLastWatch) {
      this.isLastWatch = isLastWatch;
   }

   //是否是上次看到的直播
   private int isLastWatch=0;

        /**
         * publicStatus (int) and publishStatus (String) are separate fields with similar names,
         * and setting one does not change the other.
         */
        private int publicStatus;
        private String _id;
        private String title;
        private String posterImage;
        private String publishStatus;
        private String bizType;
        /**
         * playbackStatus and status_label are stored as given; no code here derives the label from
         * the status.
         */
        private int playbackStatus;
        private String status_label;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public int getPlaybackStatus() {
            return playbackStatus;
        }

        public void setPlaybackStatus(int playbackStatus) {
            this.playbackStatus = playbackStatus;
        }

        public String getStatus_label() {
            return status_label;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        /**
         * started is an int here, while LiveSearchBean.ListBean uses a boolean of the same name.
         * Copying values between them needs a conversion.
         */
        private int started;
        /**
         * startTime and endTime are longs stored with no ordering check between them.
         */
        private long startTime;
        private long endTime;

        public int getStarted() {
            return started;
        }

        public void setStarted(int started) {
            this.started = started;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getPublicStatus() {
            return publicStatus;
        }

        public void setPublicStatus(int publicStatus) {
            this.publicStatus = publicStatus;
        }

        public String get_id() {
            return _id;
        }

        /**
         * Takes the new id under the short parameter name s and assigns it to _id.
         */
        public void set_id(String s) {
            _id = s;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }
    }
}
