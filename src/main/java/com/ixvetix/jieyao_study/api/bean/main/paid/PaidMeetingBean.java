package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PaidMeetingBean implements Serializable {
    public String list;

    public String getList() {
        return list;
    }

    public static class ListBean implements Serializable {
    }
}
