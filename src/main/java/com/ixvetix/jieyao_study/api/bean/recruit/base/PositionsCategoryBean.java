/*
 * Pairs a category data payload with an md5hash string. The two are set independently, so nothing
 * here checks that the hash belongs to the data it travels with.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

public class PositionsCategoryBean {
    private CategoriesDataBean data;

    private String md5hash;

    public CategoriesDataBean getData() {
        return data;
    }

    public void setData(CategoriesDataBean data) {
        this.data = data;
    }

    public String getMd5hash() {
        return md5hash;
    }

    public void setMd5hash(String md5hash) {
        this.md5hash = md5hash;
    }
}
