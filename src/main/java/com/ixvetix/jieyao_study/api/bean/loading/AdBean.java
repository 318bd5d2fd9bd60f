package com.ixvetix.jieyao_study.api.bean.loading;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class AdBean implements Serializable {
    public String ad_forward_to;
    public String ad_forward_type;
    public String ad_img;
    public int ad_timeout;
}
