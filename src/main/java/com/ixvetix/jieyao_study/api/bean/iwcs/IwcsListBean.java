package com.ixvetix.jieyao_study.api.bean.iwcs;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class IwcsListBean implements Serializable {
    public String list;

    public String getList() {
        return list;
    }
}
