package com.bellalia.medicinemanpost.httpbean;

import com.bellalia.common.http.BaseModel;

/**
 * Body of the paged search call (searchapi/.../search/more/result): the search word, the kind of
 * results ("post") and the zero-based page.
 */
public class SearchMoreRequest extends BaseModel {

    private String key;
    private String type;
    private int pageIndex;
    private int pageSize;

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
