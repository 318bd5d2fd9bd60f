package com.ixvetix.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class FavorBean implements Serializable {
    public boolean exsit;

    public boolean isExsit() {
        return exsit;
    }
}
