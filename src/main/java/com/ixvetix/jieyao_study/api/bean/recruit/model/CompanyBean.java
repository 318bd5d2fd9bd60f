package com.ixvetix.jieyao_study.api.bean.recruit.model;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CompanyBean implements Serializable {
    public String company_logo;
    public String company_scale;
    public String company_shortname;
    public String company_type;

    public String getCompany_logo() {
        return company_logo;
    }

    public String getCompany_scale() {
        return company_scale;
    }

    public String getCompany_shortname() {
        return company_shortname;
    }

    public String getCompany_type() {
        return company_type;
    }
}
