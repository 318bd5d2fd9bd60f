/*
 * Describes a subject with its id, title, type, cover image and stage count, plus a list of
 * ListBean entries, each naming one linked object with its own cover and publish status. Every
 * value, the count included, is kept as a String, so callers must parse any number themselves.
 */
package com.ixvetix.jieyao_study.api.bean.main.live;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class SubjectHighlyBean implements Serializable {
    public String cover_img;
    public String id;
    /**
     * Entries in the order given; null until assigned, so check before iterating.
     */
    public List<SubjectHighlyBean.ListBean> list;
    public String stageCount;
    public String title;
    public String type;

    public String getCover_img() {
        return cover_img;
    }

    public String getId() {
        return id;
    }

    public List<SubjectHighlyBean.ListBean> getList() {
        return list;
    }

    public String getStageCount() {
        return stageCount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Pairs an object id and name with its cover image and a publish status held as text.
     */
    public static class ListBean implements Serializable {
        public String object_id;
        public String object_name;
        public String cover_img;
        public String publishStatus;

        public String getObject_id() {
            return object_id;
        }

        public String getObject_name() {
            return object_name;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getPublishStatus() {
            return publishStatus;
        }
    }
}
