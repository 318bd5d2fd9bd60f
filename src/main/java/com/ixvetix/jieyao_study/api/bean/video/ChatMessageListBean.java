package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class ChatMessageListBean implements Serializable {
    public int count;
    public List<ChatMessageBean> list;

    public int getCount() {
        return count;
    }

    public List<ChatMessageBean> getList() {
        return list;
    }
}
