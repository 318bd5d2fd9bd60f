package com.ixvetix.jieyao_study.api.bean.recruit.resumes;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class PositionNaureBean implements Serializable {
    public String key;
    public String name;

    public PositionNaureBean() {
    }

    public PositionNaureBean(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
