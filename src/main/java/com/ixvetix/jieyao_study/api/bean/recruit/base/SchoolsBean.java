/*
 * Pairs a schools data payload with an md5hash string, each set through its own setter with no
 * check that the two agree.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

public class SchoolsBean {
    private SchoolsDataBean data;

    private String md5hash;

    public SchoolsDataBean getData() {
        return data;
    }

    public void setData(SchoolsDataBean data) {
        this.data = data;
    }

    public String getMd5hash() {
        return md5hash;
    }

    public void setMd5hash(String md5hash) {
        this.md5hash = md5hash;
    }
}
