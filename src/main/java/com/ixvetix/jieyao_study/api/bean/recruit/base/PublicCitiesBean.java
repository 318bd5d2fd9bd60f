/*
 * Pairs a city data payload with an md5hash string. Each has its own setter, and no code here ties
 * the hash to the payload or validates either one.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.base;

public class PublicCitiesBean {
    private PublicCitiesDataBean data;

    private String md5hash;

    public PublicCitiesDataBean getData() {
        return data;
    }

    public void setData(PublicCitiesDataBean data) {
        this.data = data;
    }

    public String getMd5hash() {
        return md5hash;
    }

    public void setMd5hash(String md5hash) {
        this.md5hash = md5hash;
    }
}
