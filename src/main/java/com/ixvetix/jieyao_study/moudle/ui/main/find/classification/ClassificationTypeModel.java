/*
 * Response bean pairing a display name with an int type code.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import com.bellalia.net.bean.ResponseBean;

public class ClassificationTypeModel extends ResponseBean {

    public String name;
    public int type;
}
