/*
 * Story classification entry with name, order, type and status, plus an isSelected flag that
 * starts false.
 */
package com.ixvetix.jieyao_study.api.bean.storytelling.classification;

import java.io.Serializable;

public class ClassificationBean implements Serializable{

    public long created;
    public String name;
    public int order;
    public String type;
    public int status;
    public String _id;
    public boolean isSelected = false;

}
