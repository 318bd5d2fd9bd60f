package com.bellalia.imsdk.archive.entity;

import java.io.Serializable;

/** One earlier search of the files, shown as a tag to search it again. */
public class SearchFilesTagModel implements Serializable {
    private String history;

    public SearchFilesTagModel() {
    }

    public SearchFilesTagModel(String history) {
        this.history = history;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
