package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class BannersBean implements Serializable {
    public List<BannerBean> list;
}
