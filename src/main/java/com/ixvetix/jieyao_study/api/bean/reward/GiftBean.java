/*
 * A gift entry with a count, a message and a selected flag, each with a setter. The one-argument
 * constructor sets only count and leaves the others at their defaults.
 */
package com.ixvetix.jieyao_study.api.bean.reward;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class GiftBean implements Serializable {
    public int count;
    public String message;
    public boolean selected;

    public GiftBean() {
    }

    /**
     * For example, new GiftBean(5) gives count 5, message null and selected false.
     */
    public GiftBean(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
