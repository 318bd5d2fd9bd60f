/*
 * Plain holder for purchase and access flags: whether something was bought, whether a subject was
 * bought, which subject ids were bought, whether it is free and whether access is authorized.
 * Every boolean defaults to false until set.
 */
package com.ixvetix.study.bean;

public class PurchasedBean {

    private boolean bought;
    private boolean bought_subject;
    /**
     * Typed as Object, so whatever value is assigned is kept as is; callers must cast or inspect
     * it before use.
     */
    private Object bought_subject_ids;
    private boolean is_free;
    private boolean has_auth;

    public boolean isHas_auth() {
        return has_auth;
    }

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    public boolean isBought_subject() {
        return bought_subject;
    }

    public void setBought_subject(boolean bought_subject) {
        this.bought_subject = bought_subject;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public Object getBought_subject_ids() {
        return bought_subject_ids;
    }

    public void setBought_subject_ids(Object bought_subject_ids) {
        this.bought_subject_ids = bought_subject_ids;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }
}
