package com.ixvetix.jieyao_study.api.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class CommentsBean implements Serializable {
    public List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }
}
