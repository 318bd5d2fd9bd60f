/*
 * Describes one tagged entry: a business tag id and name, a cover image, a type with its display
 * title, a link url, and a nested RowBean. Each getter returns its field unchanged.
 */
package com.ixvetix.jieyao_study.api.bean.ccbc;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CcbcV6Bean implements Serializable {
    public String bizTagId;
    public String bizTagName;
    public String coverImg;
    public RowBean row;
    public String type;
    public String typeTitle;
    public String url;

    public String getBizTagId() {
        return bizTagId;
    }

    public String getBizTagName() {
        return bizTagName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public RowBean getRow() {
        return row;
    }

    public String getType() {
        return type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * RowBean carries its own title, poster image and bizType, separate from the outer type and
     * typeTitle; nothing here keeps them in step.
     */
    public static class RowBean implements Serializable {
        public String title;
        public String posterImage;
        public String bizType;

        public String getTitle() {
            return title;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public String getBizType() {
            return bizType;
        }
    }
}
