package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ChatMessageListBean implements Serializable {
    public String count;
    public String list;

    public String getCount() {
        return count;
    }

    public String getList() {
        return list;
    }
}
