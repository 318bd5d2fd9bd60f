/*
 * Banner entry with an id, image, link type and target, display text, order, start and end values,
 * plus a nested MetaBean that LinkBean reuses. All access goes through plain getters and setters
 * that keep the underscore field names.
 */
package com.ixvetix.jieyao.push;

import java.io.Serializable;

/**
 * Implements Serializable so a whole banner can be written into a Bundle or Intent extra; every
 * field type must then be serializable too.
 */
public class BannerBean implements Serializable {

    /**
     * _id : 5f58a46342d64354d4b09e79
     * created : 1599905891025
     * m_type : url
     * m_link : url
     * m_text : 氢原子
     * status : 0
     * __v : 0
     */
    private String _id;
    private long created;
    private String m_img;
    private String m_type;
    private String m_link;
    private String m_text;
    private MetaBean meta;
    private int m_order;
    private long m_start;
    private long m_end;
    private int status;
    private int __v;


    /**
     * Accessor names keep the underscore field names, such as getM_link, rather than camelCase
     * forms.
     */
    public String getM_link() {
        return m_link;
    }

    public void setM_link(String m_link) {
        this.m_link = m_link;
    }

    public long getM_start() {
        return m_start;
    }

    public void setM_start(long m_start) {
        this.m_start = m_start;
    }

    public long getM_end() {
        return m_end;
    }

    public void setM_end(long m_end) {
        this.m_end = m_end;
    }

    public int getM_order() {
        return m_order;
    }

    public void setM_order(int m_order) {
        this.m_order = m_order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public String getM_type() {
        return m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getM_text() {
        return m_text;
    }

    public void setM_text(String m_text) {
        this.m_text = m_text;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }


    /**
     * Must stay Serializable, because serializing a banner writes its meta too; a non-serializable
     * value here would make that throw NotSerializableException.
     */
    public static class MetaBean implements Serializable {
        /**
         * video_id : 634010ddc7319572c4290314
         * color : white
         */
        private String video_id;
        private String color;
        /**
         * belong and position sit beside the sampled video_id and color, matching the extra keys
         * in AdModel.MetaBean.
         */
        private String belong;
        private String position;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBelong() {
            return belong;
        }

        public void setBelong(String belong) {
            this.belong = belong;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

}
