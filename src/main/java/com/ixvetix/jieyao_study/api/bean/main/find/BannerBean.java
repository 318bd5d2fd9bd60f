/*
 * Describes one banner: image, link, text, a type string, and a MetaBean with belong, color,
 * position and video_id. The colour stays a String and position an int; neither is parsed or
 * checked here, and getters return fields unchanged.
 */
package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class BannerBean implements Serializable {
    public String m_img;
    public String m_link;
    public String m_text;
    public String m_type;
    public MetaBean meta;

    public String getM_img() {
        return m_img;
    }

    public String getM_link() {
        return m_link;
    }

    public String getM_text() {
        return m_text;
    }

    public String getM_type() {
        return m_type;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean implements Serializable {
        public String belong;
        public String color;
        /**
         * Defaults to 0 when never set, which a caller cannot tell apart from an explicit 0.
         */
        public int position;
        public String video_id;

        public String getBelong() {
            return belong;
        }

        public String getColor() {
            return color;
        }

        public int getPosition() {
            return position;
        }

        public String getVideo_id() {
            return video_id;
        }
    }
}
