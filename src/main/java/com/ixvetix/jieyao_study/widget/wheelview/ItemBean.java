package com.ixvetix.jieyao_study.widget.wheelview;

/**
 * One choice of a wheel picker (a news channel in PopNewsChannelUtil): its id and the name the
 * wheel shows.
 */
public class ItemBean {
    private String id;
    private String name;

    public ItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The wheel's text adapter shows each item through its string form.
     */
    @Override
    public String toString() {
        return name;
    }
}
