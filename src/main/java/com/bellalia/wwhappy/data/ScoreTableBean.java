package com.bellalia.wwhappy.data;

/** A score table (question bank) a quiz can draw its questions from. */
public class ScoreTableBean {
    private String unionId;
    private String title;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
