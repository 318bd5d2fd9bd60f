package com.ixvetix.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class InterestTagsDataBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** The interest-tag activity's id, sent back with the chosen tags. */
        public String id;
        public List<InterestTagsBean.InterestTagsListBean> interestTagsList;

        public String getId() {
            return id;
        }

        public List<InterestTagsBean.InterestTagsListBean> getInterestTagsList() {
            return interestTagsList;
        }
    }
}
