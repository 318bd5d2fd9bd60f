/*
 * Pairs a recruitment base data payload with an md5hash string. The two are set independently, and
 * nothing here checks that the hash matches the data.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

public class RecruitmentBaseBean {
    private RecruitmentBaseDataBean data;

    private String md5hash;

    public RecruitmentBaseDataBean getData() {
        return data;
    }

    public void setData(RecruitmentBaseDataBean data) {
        this.data = data;
    }

    public String getMd5hash() {
        return md5hash;
    }

    public void setMd5hash(String md5hash) {
        this.md5hash = md5hash;
    }
}
