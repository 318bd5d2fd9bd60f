/*
 * Carries a single url, which is null until set.
 */
package com.bellalia.medicinemanpost.httpbean;

public class SendLinkData {
    String  url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
