package com.ixvetix.jieyao_study.api.bean.recruit.resumes;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class AlbumBean implements Serializable {
    public String cover_url;
    public String file_type;
    public String file_url;

    public String getCover_url() {
        return cover_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getFile_url() {
        return file_url;
    }
}
