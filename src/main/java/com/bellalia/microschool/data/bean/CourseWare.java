package com.bellalia.microschool.data.bean;

/** A courseware page of a lesson: its id and picture. */
public class CourseWare {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
