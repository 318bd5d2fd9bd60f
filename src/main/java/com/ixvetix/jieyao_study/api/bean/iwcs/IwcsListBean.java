package com.ixvetix.jieyao_study.api.bean.iwcs;

import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class IwcsListBean implements Serializable {
    public List<SearchAllBean> list;

    public List<SearchAllBean> getList() {
        return list;
    }
}
