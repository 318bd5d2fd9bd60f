package com.ixvetix.jieyao_study.api.bean.users;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class InvoiceListBean implements Serializable {
    public List<InvoiceBean> pageData;
    public String telephone;

    public List<InvoiceBean> getPageData() {
        return pageData;
    }

    public String getTelephone() {
        return telephone;
    }
}
