package com.ixvetix.study.moudle;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class TagLibVOSBean implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
