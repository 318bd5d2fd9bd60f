package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class SearchHotBean implements Serializable {
    public HotBean default_keyword;
    public List<HotBean> default_keyword_list;
    public List<HotBean> hot_keyword_list;

    public HotBean getDefault_keyword() {
        return default_keyword;
    }

    public List<HotBean> getDefault_keyword_list() {
        return default_keyword_list;
    }

    public List<HotBean> getHot_keyword_list() {
        return hot_keyword_list;
    }
}
