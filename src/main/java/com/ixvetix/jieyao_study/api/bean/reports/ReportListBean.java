package com.ixvetix.jieyao_study.api.bean.reports;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ReportListBean implements Serializable {
    public List<ReportBean> list;

    public List<ReportBean> getList() {
        return list;
    }
}
