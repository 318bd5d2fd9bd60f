package com.bellalia.yiyaoren.myinfo.model;

/**
 * One favourites column as listed: its id and name.
 */
public class ColumnModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
