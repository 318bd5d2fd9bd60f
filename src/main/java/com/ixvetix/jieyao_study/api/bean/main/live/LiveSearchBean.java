/*
 * Carries a live search: a keyword, a single page size, a separate offset for each of four result
 * groups, two query flags and the returned ListBean rows. Each group has its own offset field, so
 * moving one group to a later page leaves the others unchanged. Every accessor reads or writes one
 * field directly, with no checks. Unset ints stay 0, booleans stay false and references stay null.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.util.List;

public class LiveSearchBean {

    /**
     * This is the only size field, and it pairs with the four per-group offsets below.
     */
    private int limit;
    private int offset_college;
    private int offset_livetv;
    private int offset_meeting;
    private int offset_playing_livetv;
    /**
     * The two query flags are independent booleans; both may be true, or both false, at the same
     * time.
     */
    private boolean query_livetv;
    private boolean query_playing_livetv;
    private String keyword;
    /**
     * Holds whatever list reference is set. It is null until setList is called, and getList hands
     * back that same list, not a copy.
     */
    private List<ListBean> list;

    public int getOffset_playing_livetv() {
        return offset_playing_livetv;
    }

    /**
     * Negative or out-of-range offsets are stored as given; no offset setter validates its value.
     */
    public void setOffset_playing_livetv(int offset_playing_livetv) {
        this.offset_playing_livetv = offset_playing_livetv;
    }

    public boolean isQuery_playing_livetv() {
        return query_playing_livetv;
    }

    public void setQuery_playing_livetv(boolean query_playing_livetv) {
        this.query_playing_livetv = query_playing_livetv;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset_meeting() {
        return offset_meeting;
    }

    public void setOffset_meeting(int offset_meeting) {
        this.offset_meeting = offset_meeting;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getOffset_college() {
        return offset_college;
    }

    public void setOffset_college(int offset_college) {
        this.offset_college = offset_college;
    }

    public int getOffset_livetv() {
        return offset_livetv;
    }

    public void setOffset_livetv(int offset_livetv) {
        this.offset_livetv = offset_livetv;
    }

    public boolean isQuery_livetv() {
        return query_livetv;
    }

    public void setQuery_livetv(boolean query_livetv) {
        this.query_livetv = query_livetv;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested row type for one search hit. Like the outer class it only stores values and
     * has no toString, so logging a row prints the default Object form.
     */
    public static class ListBean {

        private String _id;
        private long created;
        private String livetv_type;
        private String publish_status;
        private String title;
        private String type;
        private String sub_title;
        private String poster_img;
        private long end_time;
        private long start_time;
        /**
         * started and finished are separate flags. No rule links them to each other or to
         * start_time and end_time, so all combinations can be stored.
         */
        private boolean started;
        private boolean finished;
        private String cover_img;

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getPoster_img() {
            return poster_img;
        }

        public void setPoster_img(String poster_img) {
            this.poster_img = poster_img;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getLivetv_type() {
            return livetv_type;
        }

        public void setLivetv_type(String livetv_type) {
            this.livetv_type = livetv_type;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public boolean isStarted() {
            return started;
        }

        public void setStarted(boolean started) {
            this.started = started;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public String get_id() {
            return _id;
        }

        /**
         * The underscore-prefixed accessor names follow the field name _id; the parameter is named
         * s.
         */
        public void set_id(String s) {
            _id = s;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(String publish_status) {

            this.publish_status = publish_status;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
