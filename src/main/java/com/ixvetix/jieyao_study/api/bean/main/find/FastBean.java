package com.ixvetix.jieyao_study.api.bean.main.find;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FastBean implements Serializable {
    public int drawable;
    public String name;

    public FastBean() {
    }

    public FastBean(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }
}
