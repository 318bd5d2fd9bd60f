package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class LiveBookBean implements Serializable {
    public int book_status;

    public int getBook_status() {
        return book_status;
    }
}
