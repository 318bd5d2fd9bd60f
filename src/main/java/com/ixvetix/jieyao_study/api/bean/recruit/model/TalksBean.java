package com.ixvetix.jieyao_study.api.bean.recruit.model;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class TalksBean implements Serializable {
    public CompanyBean company;
    public String index_img;
    public String title;

    public CompanyBean getCompany() {
        return company;
    }

    public String getIndex_img() {
        return index_img;
    }

    public String getTitle() {
        return title;
    }
}
